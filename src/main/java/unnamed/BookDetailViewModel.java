/*
 * Loads one book's details by key as soon as it is constructed, and exposes binding commands for
 * adding the book to the shelf, opening the reader and caching chapters. The constructor's request
 * fills book and builds recommendBook from it. Both stay null until that request succeeds. The
 * shelf and reader commands use recommendBook, while chapter caching uses book. A successful load
 * is signalled to the view by flipping state.loaded. Chapter caching makes a second request for
 * the table of contents, then asks the user how many chapters to queue for DownloadBookService.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.ObservableBoolean;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

import com.belviren.reader.R;
import com.belviren.reader.bean.Book;
import com.belviren.reader.bean.JsonBean;
import com.belviren.reader.core.bean.BookMixAToc;
import com.belviren.reader.core.bean.Recommend;
import com.belviren.reader.core.bean.support.DownloadQueue;
import com.belviren.reader.core.manager.CollectionsManager;
import com.belviren.reader.core.service.DownloadBookService;
import com.belviren.reader.core.ui.ReadActivity;

import java.util.List;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.http.DownLoadManager;
import me.goldze.mvvmhabit.http.ResponseThrowable;
import me.goldze.mvvmhabit.http.download.ProgressCallBack;

import okhttp3.ResponseBody;

public class BookDetailViewModel extends BaseViewModel {
    public Book book;
    /**
     * A subset of book (id, title, cover, author), built on each successful load and handed to the
     * shelf and to ReadActivity.
     */
    Recommend.RecommendBooks recommendBook;
    public String bookId;
    public Drawable coverDrawable;
    /**
     * Null until requestChapterList succeeds, and read later by the cache-count dialog's listener
     * when an option is tapped.
     */
    List<BookMixAToc.mixToc.Chapters> chapterList = null;
    private int requestCount = 0;
    private String bookKey;
    private Context context;
    public BookDetailViewModel(Context context,String bookKey) {
        super(context);
        this.context = context;
        // bookId and bookKey hold the same key, and bookKey is what the detail request sends.
        this.bookId=this.bookKey=bookKey;
        // The bundled default cover. In this class only the constructor assigns coverDrawable.
        coverDrawable = ContextCompat.getDrawable(context, R.drawable.cover_default);
        // The request starts inside the constructor, so each new instance fetches the book once,
        // with no separate load call.
        requestNetWork();
    }

    private void requestNetWork() {
         RetrofitClient.getInstance().create(ApiService.class).selectBookByKey(bookKey)
                .compose(RxUtils.bindToLifecycle(context))
                .compose(RxUtils.schedulersTransformer()) //线程调度
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // Shows the loading dialog when subscription begins. The success handler
                        // and the error handler both dismiss it.
                        showDialog();

                    }
                })
                .subscribe(new Consumer<JsonBean<Object>>() {
                    @Override
                    public void accept(JsonBean<Object> jsonBean) throws Exception {
                        requestCount = 0;
                        dismissDialog();
                        // A result of 0 marks success. Any other value leaves book and
                        // recommendBook as they were and toasts a data error.
                        if (jsonBean.getResult()==0){
                            book=jsonBean.getBook();
                            recommendBook=new Recommend.RecommendBooks();
                            recommendBook.set_id(book.getBid());
                            recommendBook.setTitle(book.getName());
                            recommendBook.setCover(book.getImgurl());
                            recommendBook.setAuthor(book.getAuth());
                            // ObservableBoolean notifies only when its value changes, so flipping
                            // it rather than setting true fires a notification on every successful
                            // load, including a second one.
                            state.loaded.set(!state.loaded.get());
                        }else {
                            ToastUtils.showShort("数据错误");
                        }
                    }
                }, new Consumer<ResponseThrowable>() {
                    @Override
                    public void accept(ResponseThrowable throwable) throws Exception {

                        dismissDialog();
                        ToastUtils.showShort(throwable.message);
                        LogUtils.printStackTrace(throwable);
                    }
                });
    }

    /**
     * Flags the layout observes. Because loaded is flipped rather than set, the view should react
     * to the change, not to the value.
     */
    public class BookState {

        public ObservableBoolean loaded = new ObservableBoolean(false);
    }


    public BookState state=new BookState();

    public BindingCommand addToShelfCommand=new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Does nothing until a load has built recommendBook. On confirm the dialog stamps the
            // current time as recentReadingTime before adding the book.
            if (recommendBook!=null){
                new AlertDialog.Builder(context)
                        .setTitle(context.getString(R.string.book_read_add_book))
                        .setMessage(context.getString(R.string.book_read_would_you_like_to_add_this_to_the_book_shelf))
                        .setPositiveButton(context.getString(R.string.book_read_join_the_book_shelf),new DialogInterface.OnClickListener(){
                            public void onClick(DialogInterface dialog, int which){
                                dialog.dismiss();
                                recommendBook.recentReadingTime = com.belviren.reader.core.utils.TimeUtils.getCurrentTimeString("yyyy-MM-dd HH:mm:ss");
                                boolean result = CollectionsManager.getInstance().add(recommendBook);
                                // The event is sent with an empty payload before the add result is
                                // checked, so listeners on this token hear about every confirm.
                                RxBus.getDefault().send("", "tOKEN_BookInfoReaderBook");
                                if (result) {
                                    ToastUtils.showShort("已放入您的书架中");
                                } else {
                                    ToastUtils.showShort("已放入您的书架中");
                                }

                            }
                        }).setNegativeButton(context.getString(R.string.book_read_not), new DialogInterface.OnClickListener(){
                    public void onClick(DialogInterface dialog, int which){
                        dialog.dismiss();
                    }
                }).create().show();

            }

        }
    });

    public BindingCommand readBookCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {

            // recommendBook is passed as it stands, so before a successful load the extra is null.
            context.startActivity(new Intent(context, ReadActivity.class)
                    .putExtra("recommendBooksBean", recommendBook)
                    .putExtra("isFromSD", false));

        }
    });
    public   BindingCommand startReadCommand=new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Builds the same intent as readBookCommand.
            context.startActivity(new Intent(context, ReadActivity.class)
                    .putExtra("recommendBooksBean", recommendBook)
                    .putExtra("isFromSD", false));


        }
    }) ;
    public  BindingCommand cacheChaptersCommand=new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Caching goes through a fresh table-of-contents request each time the command fires.
            requestChapterList();
        }
    }) ;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After destroy state is null, so a success callback arriving later would throw at
        // state.loaded. The request is composed with bindToLifecycle to tie it to the view's
        // lifetime.
        state = null;
    }

    /**
     * Downloads baseUrl plus imgurl into the external cache directory under a name made from the
     * current milliseconds, and returns that path. For example, imgurl "/a.jpg" at 12345 ms gives
     * cacheDir + "/12345.png". The returned path is built without waiting on any callback, so it
     * does not depend on whether onSuccess or onError runs.
     */
    public String downloadImage(String imgurl){
        //弹出对话框
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // The dialog cannot be cancelled by the user, so onCompleted is the place that dismisses
        // it.
        progressDialog.setCancelable(false);
        progressDialog.show();
        String url = RetrofitClient.baseUrl + imgurl;
        String cachePath = context.getExternalCacheDir().getPath();
        //文件名
        String fileName = System.currentTimeMillis() + ".png";
        DownLoadManager.getInstance().load(url, new ProgressCallBack<ResponseBody>(cachePath, fileName) {

            @Override
            public void onStart() {
                super.onStart();

            }

            @Override
            public void onCompleted() {
                progressDialog.dismiss();
            }

            @Override
            public void onSuccess(ResponseBody t) {

            }

            @Override
            public void progress(long progress, long total) {

            }

            @Override
            public void onError(Throwable e) {
                // Failure only logs and toasts. The caller has already received the path.
                LogUtils.printStackTrace(e);
                ToastUtils.showShort("文件下载失败！");
            }
        });
        return cachePath + "/" + fileName;
    }
    //获取当前书的章节列表
    private void requestChapterList() {
        // book must already be set by a successful requestNetWork, or getBid() throws here.
        RetrofitClient.getInstance().create(ApiService.class).selectByKeyFromReader(book.getBid())
                .compose(RxUtils.bindToLifecycle(context))
                .compose(RxUtils.schedulersTransformer()) //线程调度
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {

                    }
                })
                .subscribe(new Consumer<BookMixAToc>() {
                    @Override
                    public void accept(BookMixAToc bookMixAToc) throws Exception {
                        // When ok is false the handler toasts a data error and shows no dialog.
                        if (bookMixAToc.ok){
                            //弹出对话框，确定缓存章节数目
                            chapterList=bookMixAToc.mixToc.chapters;
                            AlertDialog.Builder builder=new AlertDialog.Builder(context);
                            // Index 0 is "first fifty chapters" and index 1 is "all". The listener
                            // reads chapterList and book at tap time.
                            builder.setTitle("缓存多少章？").setItems(new String[]{"前五十章","全部"}, new DialogInterface.OnClickListener(){
                                public void onClick(DialogInterface dialog, int which){
                                    switch(which){
                                        case 0:
                                            // Queues the first fifty chapters by passing 1 and 50.
                                            // The 50 is fixed whatever the list size.
                                            DownloadBookService.post(new DownloadQueue(book.getBid(),chapterList,1,50));
                                            break;
                                        case 1:
                                            // Uses the list size as the upper bound. For example,
                                            // a 320-chapter book passes 1 and 320.
                                            DownloadBookService.post(new DownloadQueue(book.getBid(),chapterList,1,chapterList.size()));
                                            break;
                                    }
                                }
                            });
                            builder.show();//如果没这句代码是不会出现对话框的
                        }else {
                            ToastUtils.showShort("数据错误");
                        }
                    }
                }, new Consumer<ResponseThrowable>() {
                    @Override
                    public void accept(ResponseThrowable throwable) throws Exception {
                        // Unlike the detail request, this one showed no loading dialog, so there
                        // is nothing to dismiss here.
                        ToastUtils.showShort(throwable.message);
                        LogUtils.printStackTrace(throwable);
                    }
                });
    }

}
