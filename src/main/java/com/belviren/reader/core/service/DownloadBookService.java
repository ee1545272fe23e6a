/*
 * Caches a range of a book's chapters in the background. post takes the free chapters from a
 * DownloadQueue's table of contents, plus those the local Orders rows mark as bought. It then
 * fetches them one after another, skipping any CacheManager already holds, and saves each reply.
 * All runs share one static CompositeDisposable, so cancel, or this service's onDestroy, stops
 * every unfinished run. A toast on the main thread reports each run that completes.
 */
package com.belviren.reader.core.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.widget.Toast;

import com.belviren.reader.AppContext;
import com.belviren.reader.core.bean.BookMixAToc;
import com.belviren.reader.core.bean.ChapterRead;
import com.belviren.reader.core.bean.support.DownloadQueue;
import com.belviren.reader.core.manager.CacheManager;
import com.belviren.reader.core.module.BookApiModule;
import com.belviren.reader.core.ui.ReadActivity;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import unnamed.BookService;
import unnamed.LogUtils;

/**
 * @Description: 章节缓存服务。post 把一段章节（免费的和已购买的）的正文取下来存进 CacheManager（阅读页先在那里找），
 * cancel 停下所有未完成的缓存。
 */
public class DownloadBookService extends Service {

    /**
     * Static because post and cancel are static and need no service instance. clear, unlike
     * dispose, leaves it usable for later posts.
     */
    private static final CompositeDisposable downloads = new CompositeDisposable();

    private static BookService bookService;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cancel();
    }

    /** 缓存 queue.list 的第 start 到第 end 章（从1数起，超出章节数的部分不算）；收费章节只缓存已购买的 */
    public static synchronized void post(final DownloadQueue queue) {
        if (bookService == null) {
            // Built on the first post and then reused; the synchronized method stops two first
            // posts from building it twice.
            bookService = BookService.getInstance(new BookApiModule().provideOkHttpClient());
        }
        List<Integer> nums = new ArrayList<>();
        // Clamped to the table's size. For example, start 0 and end 50 on a 30-chapter list visit
        // positions 1..30, which are list indexes 0..29. A null list gives end 0, so nothing is
        // fetched.
        int end = Math.min(queue.end, queue.list == null ? 0 : queue.list.size());
        for (int i = Math.max(queue.start, 1); i <= end; i++) {
            BookMixAToc.mixToc.Chapters chapter = queue.list.get(i - 1);
            // price <= 0 counts as free. A paid chapter missing from the local orders is left out,
            // so no request is made for it.
            if (chapter.price <= 0 || ReadActivity.isBought(queue.bookId, chapter.num)) {
                nums.add(chapter.num);
            }
        }
        final BookService service = bookService;
        // concatMap keeps one chapter in flight at a time, in table order.
        downloads.add(Observable.fromIterable(nums)
                .concatMap(new Function<Integer, ObservableSource<ChapterRead>>() {
                    @Override
                    public ObservableSource<ChapterRead> apply(Integer num) throws Exception {
                        // The cache is checked when each chapter's turn comes, so a chapter saved
                        // meanwhile, for example by an overlapping run, is not fetched again.
                        if (CacheManager.getChapter(queue.bookId, num) != null) {
                            return Observable.empty();
                        }
                        // One failed chapter does not stop the others.
                        return service.getChapterRead(queue.bookId, num)
                                .onErrorResumeNext(Observable.<ChapterRead>empty());
                    }
                })
                .subscribeOn(Schedulers.io())
                .doOnNext(new Consumer<ChapterRead>() {
                    @Override
                    public void accept(ChapterRead chapterRead) throws Exception {
                        // A reply with no chapter object is skipped. Saving happens before the
                        // switch to the main thread, so file writes stay off it.
                        if (chapterRead.chapter != null) {
                            CacheManager.saveChapter(queue.bookId, chapterRead.chapter);
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ChapterRead>() {
                    @Override
                    public void accept(ChapterRead chapterRead) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // An error here ends the run without the completion toast. Per-chapter
                        // request failures never arrive here, because they are turned into empty
                        // results above.
                        LogUtils.printStackTrace(throwable);
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        // Also shown when nothing had to be fetched, for example when every
                        // chapter in range was cached or was paid and not bought.
                        Toast.makeText(AppContext.getContext(), "缓存完成", Toast.LENGTH_SHORT).show();
                    }
                }));
    }

    public static void cancel() {
        // Disposes every run added so far and keeps downloads usable for a later post.
        downloads.clear();
    }
}
