/*
 * Shows a shelf book one chapter at a time in a scrolling text view, with previous and next
 * buttons and a table-of-contents dialog. Navigation goes through openChapter. It records the
 * wanted chapter number in pendingNum, then shows a local book's one chapter, sends an unbought
 * paid chapter to buying, or loads the chapter from the cache or the presenter. showChapterRead
 * displays a reply only if its number still equals pendingNum, and only then moves currentIndex.
 * Purchases are ordered directly when auto-buy applies; otherwise BuychapterActivity handles them
 * and reports back to onActivityResult.
 */
package com.belviren.reader.core.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.belviren.reader.R;
import com.belviren.reader.activity.BuychapterActivity;
import com.belviren.reader.bean.JsonBean;
import com.belviren.reader.bean.Chapters;
import com.belviren.reader.bean.Orders;
import com.belviren.reader.bean.User;
import com.belviren.reader.blur.BlurBehind;
import com.belviren.reader.core.base.BaseActivity;
import com.belviren.reader.core.base.Constant;
import com.belviren.reader.core.bean.BookMixAToc;
import com.belviren.reader.core.bean.ChapterRead;
import com.belviren.reader.core.bean.Recommend;
import com.belviren.reader.core.manager.CacheManager;
import com.belviren.reader.core.manager.CollectionsManager;
import com.belviren.reader.core.module.BookApiModule;
import com.belviren.reader.core.module.BookApiModule_ProvideBookServiceFactory;
import com.belviren.reader.core.module.BookApiModule_ProvideOkHttpClientFactory;
import com.belviren.reader.core.utils.PreferenceHelper;
import com.belviren.reader.core.utils.TimeUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.inject.Inject;
import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;

import org.litepal.crud.DataSupport;

import unnamed.ApiService;
import unnamed.BookService;
import unnamed.LogUtils;
import unnamed.ReadPresenterImpl;
import unnamed.RetrofitClient;
import unnamed.RxBus;

/**
 * @Description: 阅读页。网络书籍的目录和正文经 ReadPresenterImpl / BookService 取得（已缓存的章节先读缓存），
 * 本地书籍（isFromSD）读它的 .txt 文件。付费章节未购买时打开 BuychapterActivity，返回 111 后显示。
 */
public class ReadActivity extends BaseActivity implements ReadContract.ReadView {

    /**
     * Extra keys shared by startActivity and initDatas, so starting this screen through
     * startActivity keeps them matched.
     */
    private static final String INTENT_BEAN = "recommendBooksBean";
    private static final String INTENT_SD = "isFromSD";

    /**
     * Tells onActivityResult which results come from the buy screen; results for other request
     * codes are ignored.
     */
    private static final int REQUEST_BUY_CHAPTER = 1;
    /** BuychapterActivity's result for a bought chapter, with extra "num" */
    private static final int RESULT_BOUGHT = 111;

    /**
     * Set by the hand-built injector in setupActivityComponent. BaseActivity runs that before
     * initDatas and configViews, so the presenter is ready when configViews asks it for the table
     * of contents.
     */
    @Inject
    ReadPresenterImpl presenter;

    private Recommend.RecommendBooks recommendBooks;
    private boolean isFromSD;
    /**
     * Copied from recommendBooks._id. It is the key for local orders, for the chapter cache and
     * for the presenter's requests.
     */
    private String bookId;

    /**
     * Starts empty, not null. Before a table arrives, the dialog does nothing and the buttons only
     * show their boundary toasts.
     */
    private List<BookMixAToc.mixToc.Chapters> chapterList = new ArrayList<>();
    /** 本地书的全文，作为唯一的一章 */
    private ChapterRead.Chapter localChapter;
    /** 当前所在章节在 chapterList 中的位置，-1 表示还没有 */
    private int currentIndex = -1;
    /** 正在等待显示的章节号；更早请求的回答不再显示 */
    private int pendingNum = 0;

    /**
     * Holds the auto-buy order and the local-file read. onDestroy clears it so their callbacks
     * never run on a destroyed screen.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    private TextView tvTitle;
    private TextView tvContent;
    private ScrollView svContent;

    public static void startActivity(Context context, Recommend.RecommendBooks recommendBooks, boolean isFromSD) {
        context.startActivity(new Intent(context, ReadActivity.class)
                .putExtra(INTENT_BEAN, recommendBooks)
                .putExtra(INTENT_SD, isFromSD));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_read;
    }

    @Override
    protected void setupActivityComponent() {
        // No annotation processor runs, so the graph is joined here by hand:
        // module -> factories -> presenter -> members injector.
        BookApiModule module = new BookApiModule();
        final Factory<OkHttpClient> okHttpClientFactory = BookApiModule_ProvideOkHttpClientFactory.create(module);
        final Factory<BookService> bookServiceFactory =
                BookApiModule_ProvideBookServiceFactory.create(module, okHttpClientFactory);
        // The Provider builds a new ReadPresenterImpl, with a BookService from the factory, each
        // time it is asked. The noOp injector injects nothing into the BaseActivity part.
        ReadActivityMembersInjector.create(MembersInjectors.<BaseActivity>noOp(), new Provider<ReadPresenterImpl>() {
            @Override
            public ReadPresenterImpl get() {
                return new ReadPresenterImpl(bookServiceFactory.get());
            }
        }).injectMembers(this);
        // Attached before initDatas and configViews, because configViews already asks the
        // presenter for the table of contents.
        presenter.attachView(this);
    }

    @Override
    public void initDatas() {
        // Null when the activity is started without this extra; configViews then finishes the
        // screen.
        recommendBooks = (Recommend.RecommendBooks) getIntent().getSerializableExtra(INTENT_BEAN);
        isFromSD = getIntent().getBooleanExtra(INTENT_SD, false);
        if (recommendBooks != null) {
            bookId = recommendBooks._id;
            // Only a book already on the shelf records the time. The format matches the text
            // CollectionsManager compares when it sorts.
            CollectionsManager.getInstance().setRecentReadingTime(bookId,
                    TimeUtils.getCurrentTimeString("yyyy-MM-dd HH:mm:ss"));
        }
    }

    @Override
    public void configViews() {
        if (recommendBooks == null) {
            // Opened without a book (e.g. after a login from the buy screen): nothing to read.
            finish();
            return;
        }
        tvTitle = findViewById(R.id.tvReadTitle);
        tvContent = findViewById(R.id.tvReadContent);
        svContent = findViewById(R.id.svReadContent);
        tvTitle.setText(recommendBooks.title);
        findViewById(R.id.tvReadToc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTocDialog();
            }
        });
        findViewById(R.id.btnReadPrev).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before any chapter is shown, currentIndex is -1, so this asks for -2 and only
                // shows the first-chapter toast.
                openChapter(currentIndex - 1, -1);
            }
        });
        findViewById(R.id.btnReadNext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From -1 this opens position 0, the first chapter.
                openChapter(currentIndex + 1, 1);
            }
        });
        // Applied before loading starts, so the first text shown already uses the chosen font.
        applyFont();
        tvContent.setText("加载中…");
        if (isFromSD) {
            loadLocalBook();
        } else {
            presenter.getBookMixAToc(bookId);
        }
    }

    /** 字体页选中的字体（fontType：Constant.PATH_Font 下的文件名） */
    private void applyFont() {
        String fontType = PreferenceHelper.getInstance().getString("fontType", "");
        File font = new File(Constant.PATH_Font, fontType);
        // An empty name, or a name whose file is missing, keeps the default typeface.
        if (!TextUtils.isEmpty(fontType) && font.isFile()) {
            try {
                // createFromFile throws a RuntimeException for a file it cannot use as a font; the
                // default typeface then stays.
                tvContent.setTypeface(Typeface.createFromFile(font));
            } catch (RuntimeException e) {
                LogUtils.printStackTrace(e);
            }
        }
    }

    @Override
    public void showBookToc(List<BookMixAToc.mixToc.Chapters> chapters) {
        chapterList = chapters;
        if (chapterList.isEmpty()) {
            tvContent.setText("暂无章节");
            return;
        }
        // Position 0 is shown directly, or sent to buying if it is paid and not bought.
        openChapter(0, 1);
    }

    @Override
    public void showChapterRead(ChapterRead.Chapter chapterRead, int code) {
        // code is a chapter number, not a list position. For example, the chapter with num 5 at
        // position 4 gives index 4.
        int index = indexOfNum(code);
        // A reply is dropped if the reader has since moved to another chapter (pendingNum
        // changed), or if its number is not in the table. This way a slow reply cannot replace a
        // newer chapter.
        if (code != pendingNum || index < 0) {
            return;
        }
        currentIndex = index;
        // The reply's title is used; the table's title fills in when it is null.
        String title = chapterRead.title != null ? chapterRead.title : chapterList.get(index).title;
        tvContent.setText(title + "\n\n" + (chapterRead.body == null ? "" : chapterRead.body));
        // Each new chapter starts at its top.
        svContent.scrollTo(0, 0);
    }

    @Override
    public void netError(int code) {
        // The code picks the message: 0 for the table of contents, anything else for a chapter.
        Toast.makeText(this, code == 0 ? "目录加载失败" : "章节加载失败", Toast.LENGTH_SHORT).show();
        // The text is replaced only when nothing has been shown yet; otherwise the last chapter
        // stays readable.
        if (currentIndex < 0) {
            tvContent.setText("加载失败，请检查网络");
        }
    }

    private int indexOfNum(int num) {
        for (int i = 0; i < chapterList.size(); i++) {
            if (chapterList.get(i).num == num) {
                return i;
            }
        }
        return -1;
    }

    private void showTocDialog() {
        if (chapterList.isEmpty()) {
            return;
        }
        String[] titles = new String[chapterList.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = chapterList.get(i).title;
        }
        new AlertDialog.Builder(this).setTitle("目录")
                .setItems(titles, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Direction is forward for the current or a later chapter and backward for
                        // an earlier one. It only matters if the chapter goes to the buy screen.
                        openChapter(which, which >= currentIndex ? 1 : -1);
                    }
                }).create().show();
    }

    /**
     * 打开 chapterList 中 index 位置的章节
     *
     * @param direction 1 往后读，-1 往前读
     */
    private void openChapter(int index, int direction) {
        if (index < 0) {
            Toast.makeText(this, "已经是第一章了", Toast.LENGTH_SHORT).show();
            return;
        }
        if (index >= chapterList.size()) {
            Toast.makeText(this, "已经是最后一章了", Toast.LENGTH_SHORT).show();
            return;
        }
        BookMixAToc.mixToc.Chapters chapter = chapterList.get(index);
        // Set before every branch, so whichever path delivers this chapter, its reply is the one
        // accepted.
        pendingNum = chapter.num;
        if (isFromSD) {
            // A local book's one chapter, localChapter, is loaded before showBookToc leads here.
            showChapterRead(localChapter, chapter.num);
        } else if (chapter.price > 0 && !isBought(bookId, chapter.num)) {
            buyChapter(chapter, direction);
        } else {
            loadChapter(chapter.num);
        }
    }

    private void loadChapter(int num) {
        // Set again because loadChapter is also reached after a purchase, where the number comes
        // from the buy result.
        pendingNum = num;
        // Cache first. The presenter's answer returns through showChapterRead, which checks it
        // against pendingNum.
        ChapterRead.Chapter cached = CacheManager.getChapter(bookId, num);
        if (cached != null) {
            showChapterRead(cached, num);
        } else {
            presenter.getChapterRead(bookId, num);
        }
    }

    /** 本机保存的订单（Orders.cids 形如 "3|7|"）里有没有这一章 */
    public static boolean isBought(String bookId, int num) {
        // Only the Orders rows stored on the phone through LitePal are checked.
        List<Orders> orders = DataSupport.where("bid = ?", bookId).find(Orders.class);
        if (orders != null) {
            for (Orders order : orders) {
                // The leading "|" puts a delimiter on both sides of every number. For example, "|"
                // + "13|" gives "|13|", which does not contain "|3|", while "|3|7|" does.
                if (order.getCids() != null && ("|" + order.getCids()).contains("|" + num + "|")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 自动购买（usersetting/autoBuyChapter，购买页的勾选框保存）打开、已登录且余额够时直接下单，
     * 成功后显示本章；其余情况打开购买页。
     */
    private void buyChapter(final BookMixAToc.mixToc.Chapters chapter, final int direction) {
        boolean autoBuy = getSharedPreferences("usersetting", Context.MODE_PRIVATE).getBoolean("autoBuyChapter", false);
        List<User> users = DataSupport.findAll(User.class);
        // Falls back to the buy screen when auto-buy is off, no user is stored, or the stored
        // balance is below the price. The balance checked is the local copy.
        if (!autoBuy || users == null || users.isEmpty() || users.get(0).getMoney() < chapter.price) {
            openBuyChapter(chapter, direction);
            return;
        }
        final User user = users.get(0);
        // The chapter goes in the same "num|" form that Orders.cids uses.
        disposables.add(RetrofitClient.getInstance().create(ApiService.class)
                .insertOrders(user.getUid(), bookId, chapter.num + "|", chapter.price)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<JsonBean<Object>>() {
                    @Override
                    public void accept(JsonBean<Object> jsonBean) throws Exception {
                        // Result 0 is this call's success; any other result falls back to the buy
                        // screen.
                        if (jsonBean.getResult() == 0) {
                            // Stored as the buy screen stores it: one Orders row per book.
                            Orders orders = jsonBean.getOrders();
                            List<Orders> oldorders = DataSupport.where("bid = ?", orders.getBid()).find(Orders.class);
                            // With no row for the book, the returned row is saved as new.
                            // Otherwise the first row's cids and prices are replaced by the
                            // reply's values, not appended to.
                            if (oldorders == null || oldorders.size() == 0) {
                                orders.save();
                            } else {
                                Orders old = oldorders.get(0);
                                old.setCids(orders.getCids());
                                old.setPrices(orders.getPrices());
                                old.setUpdtime(orders.getUpdtime());
                                old.save();
                            }
                            // Only the local balance is lowered by the price; it is not reloaded
                            // from the back end here.
                            user.setMoney(user.getMoney() - chapter.price);
                            user.save();
                            // loadChapter does not check the price again, so the chapter shows at
                            // once.
                            loadChapter(chapter.num);
                        } else {
                            openBuyChapter(chapter, direction);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.printStackTrace(throwable);
                        // A failed request also falls back to the buy screen.
                        openBuyChapter(chapter, direction);
                    }
                }));
    }

    private void openBuyChapter(BookMixAToc.mixToc.Chapters chapter, int direction) {
        // The Serializable Chapters bean carries book, number and price to the buy screen in the
        // bundle.
        Chapters chapters = new Chapters();
        chapters.setBid(bookId);
        chapters.setNum(chapter.num);
        chapters.setPrice(chapter.price);
        Bundle bundle = new Bundle();
        bundle.putSerializable("chapters", chapters);
        bundle.putInt("direction", direction);
        // The overlay's background is made from this screen.
        BlurBehind.getInstance().takeSnapshot(this);
        // The result comes back to onActivityResult under REQUEST_BUY_CHAPTER.
        startActivityForResult(new Intent(this, BuychapterActivity.class).putExtra("chapterbundle", bundle),
                REQUEST_BUY_CHAPTER);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_BUY_CHAPTER) {
            return;
        }
        if (resultCode == RESULT_BOUGHT && data != null) {
            // The bought chapter's number comes from the "num" extra, or is pendingNum when that
            // extra is missing.
            loadChapter(data.getIntExtra("num", pendingNum));
        } else if (currentIndex < 0) {
            // Backed out (result 1 / -1) before any chapter was shown: stay on this chapter's
            // place, so next and previous go on from it.
            currentIndex = indexOfNum(pendingNum);
            tvContent.setText(chapterList.get(currentIndex).title + "\n\n本章为付费章节，购买后即可阅读");
        }
        // Otherwise the chapter shown before stays.
    }

    /** 本地 .txt 书按 UTF-8 整本读出，作为一章显示 */
    private void loadLocalBook() {
        // The file is read on an io thread, and the result is handled on the main thread.
        disposables.add(Observable.fromCallable(new Callable<ChapterRead.Chapter>() {
            @Override
            public ChapterRead.Chapter call() throws Exception {
                ChapterRead.Chapter chapter = new ChapterRead.Chapter();
                chapter.num = 1;
                chapter.title = recommendBooks.title;
                // The whole file is held in memory and decoded as UTF-8, whatever encoding it was
                // saved in.
                chapter.body = new String(readAll(new File(recommendBooks.getPath())), "UTF-8");
                return chapter;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ChapterRead.Chapter>() {
                    @Override
                    public void accept(ChapterRead.Chapter chapter) throws Exception {
                        // Stored before showBookToc, because openChapter shows localChapter for a
                        // local book.
                        localChapter = chapter;
                        BookMixAToc.mixToc.Chapters item = new BookMixAToc.mixToc.Chapters();
                        item.num = chapter.num;
                        item.title = chapter.title;
                        List<BookMixAToc.mixToc.Chapters> toc = new ArrayList<>();
                        toc.add(item);
                        // The one-entry table follows the same path as a network book:
                        // showBookToc, then openChapter(0), then showChapterRead with num 1.
                        showBookToc(toc);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.printStackTrace(throwable);
                        tvContent.setText("无法读取文件：" + recommendBooks.getPath());
                    }
                }));
    }

    private static byte[] readAll(File file) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at the end of the file, which ends the loop.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
        return out.toByteArray();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes any pending auto-buy order or file read, so their callbacks do not touch this
        // destroyed screen.
        disposables.clear();
        if (presenter != null) {
            presenter.detachView();
        }
        // Sends an empty payload under the tag "TOKEN_ReadActivity_onDestory" on the default
        // RxBus, after the cleanup above.
        RxBus.getDefault().send("", "TOKEN_ReadActivity_onDestory");
    }
}
