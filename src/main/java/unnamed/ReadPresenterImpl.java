/*
 * Holds the read screen between attachView and detachView. Each fetch subscribes on an io thread,
 * delivers on the main thread and is kept in one CompositeDisposable. detachView clears that
 * container and drops the view, so every callback first checks the view. Both a thrown error and
 * an empty reply end in netError.
 */
package unnamed;

import com.belviren.reader.core.base.BaseContract;
import com.belviren.reader.core.bean.BookMixAToc;
import com.belviren.reader.core.bean.ChapterRead;
import com.belviren.reader.core.ui.ReadContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Fetches the table of contents and the chapters through BookService and hands them to the read
 * screen on the main thread. netError carries 0 for the table of contents and the chapter number
 * for a chapter; showChapterRead carries the chapter number asked for.
 */
public class ReadPresenterImpl implements ReadContract.ReadPresenter {

    private final BookService bookService;
    /**
     * clear() disposes the current calls but leaves the container usable, so the presenter can be
     * attached again and fetch again.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private ReadContract.ReadView view;

    public ReadPresenterImpl(BookService bookService) {
        this.bookService = bookService;
    }

    @Override
    public void attachView(BaseContract.BaseView view) {
        // Throws ClassCastException when the view is not a ReadView.
        this.view = (ReadContract.ReadView) view;
    }

    @Override
    public void detachView() {
        // Cancels pending calls before dropping the view, so late results are not delivered to a
        // gone screen.
        disposables.clear();
        view = null;
    }

    public void getBookMixAToc(String bookId) {
        disposables.add(bookService.getBookMixAToc(bookId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BookMixAToc>() {
                    @Override
                    public void accept(BookMixAToc toc) throws Exception {
                        if (view == null) {
                            return;
                        }
                        // Needs ok and a non-null chapter list; a reply with ok false, for
                        // example, is reported as netError(0).
                        if (toc != null && toc.ok && toc.mixToc != null && toc.mixToc.chapters != null) {
                            view.showBookToc(toc.mixToc.chapters);
                        } else {
                            view.netError(0);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.printStackTrace(throwable);
                        if (view != null) {
                            view.netError(0);
                        }
                    }
                }));
    }

    /**
     * num is final because both inner consumers capture it, to tag the result or the error with
     * the chapter asked for.
     */
    public void getChapterRead(String bookId, final int num) {
        disposables.add(bookService.getChapterRead(bookId, num)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ChapterRead>() {
                    @Override
                    public void accept(ChapterRead chapterRead) throws Exception {
                        if (view == null) {
                            return;
                        }
                        // A reply without a chapter body is reported as netError(num), the same as
                        // a failed request.
                        if (chapterRead != null && chapterRead.chapter != null) {
                            view.showChapterRead(chapterRead.chapter, num);
                        } else {
                            view.netError(num);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.printStackTrace(throwable);
                        if (view != null) {
                            view.netError(num);
                        }
                    }
                }));
    }
}
