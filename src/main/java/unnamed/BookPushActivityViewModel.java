/*
 * Drives a paged list of pushed-book entries for one category. The constructor fetches page 1,
 * pull-to-refresh resets to page 1, and load-more advances the page; all three go through
 * requestNetWork. A reply with result 0 is turned into one of four row view models, chosen by item
 * type, and appended to items; itemBinding then picks a layout for each row by its class. The
 * commands and the reply callbacks share pageNumber and noMoreData, and pageNumber is stepped back
 * when a later page fails. Another command opens Fragment3Activity.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableList;

import com.belviren.reader.R;
import com.belviren.reader.activity.Fragment3Activity;
import com.belviren.reader.bean.BookPush;
import com.belviren.reader.bean.JsonBean;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.http.ResponseThrowable;
import me.tatarka.bindingcollectionadapter2.ItemBinding;
import me.tatarka.bindingcollectionadapter2.OnItemBind;

public class BookPushActivityViewModel extends BaseViewModel {
    /**
     * Page of the most recent request. It starts at 1, refresh sets it back to 1, load-more raises
     * it, and a failed later page lowers it by one.
     */
    private Integer pageNumber = 1;  //页数
    private Integer pageSize = 2;   //每页大小
    /**
     * Set true by any successful empty reply and false by any non-empty one. While it is true,
     * load-more sends nothing until a refresh brings back a non-empty page 1.
     */
    private Boolean noMoreData = false;  //没有更多数据了
    /**
     * Observable flags for the pull and load animations. The commands flip them rather than
     * setting a fixed value.
     */
    public class BookPushUiState {
        public ObservableBoolean refreshing = new ObservableBoolean(false);
        public ObservableBoolean loadingMore = new ObservableBoolean(false);
    }
    public BookPushUiState uiState = new BookPushUiState();
    /**
     * 打开Fragment3Activity
     */
    public BindingCommand openBookListCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Starts the activity from the view model's own context, with a plain intent and no
            // extras.
            Intent intent = new Intent(context, Fragment3Activity.class);
            context.startActivity(intent);
        }
    });
    /**
     * 列表项ViewModel
     */
    public ObservableList<Object> items = new ObservableArrayList<>();
    /**
     * 按列表项类型选择布局
     */
    public ItemBinding<Object> itemBinding = ItemBinding.of(new OnItemBind<Object>() {
        @Override
        public void onItemBind(ItemBinding itemBinding, int position, Object item) {
            // Tests the row at this position against the four row classes and binds variable id 1
            // in each case. A row of any other class gets no layout from this method.
            if (items.get(position) instanceof BookPushViewModel5) {
                itemBinding.set(1, R.layout.book23_item);
            }else if (items.get(position) instanceof BookPushViewModel4) {
                itemBinding.set(1, R.layout.book13_item);
            }else if (items.get(position) instanceof BookPushViewModel3) {
                itemBinding.set(1, R.layout.book3_item);
            }else if (items.get(position) instanceof BookPushViewModel6) {
                itemBinding.set(1, R.layout.book33_item);
            }
        }
    });
    /**
     * 下拉刷新的命令
     */
    public BindingCommand refreshCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Resetting the field here means the next load-more continues from page 2.
            pageNumber = 1;
            requestNetWork(categoryId,pageNumber,pageSize);
            // The flag is flipped as soon as the request is sent, not when the reply arrives.
            uiState.refreshing.set(!uiState.refreshing.get());
        }
    });

    /**
     * 上拉加载的命令
     */
    public BindingCommand loadMoreCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Example: page 3 came back empty, so noMoreData is true and the field stays at 3.
            // Further pulls only show the toast until a refresh.
            if (noMoreData) {
                ToastUtils.showLong("没有更多了，看看别的吧！");
                //上拉加载动画关闭
                uiState.loadingMore.set(!uiState.loadingMore.get());
            }else{
                // Example: the field goes from 2 to 3 and page 3 is requested. If that page fails,
                // the callbacks set the field back to 2.
                pageNumber ++;
                requestNetWork(categoryId,pageNumber,pageSize);
                //上拉加载动画关闭
                uiState.loadingMore.set(!uiState.loadingMore.get());
            }
        }
    });
    
    /**
     * The commands read this field only when they run, after the constructor has set it, so
     * declaring it below them is harmless.
     */
    private Integer categoryId;     //类型Id

    public BookPushActivityViewModel(Context context, Integer categoryId) {
        super(context);

        this.categoryId = categoryId;
        requestNetWork(categoryId,pageNumber,pageSize);     /// 开始数据加载
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // items is null from here on, so nothing may read or add to it after destroy.
        items.clear();
        items = null;
    }

    /**
     * Inside the callbacks, pageNumber means this parameter (the page that was requested), not the
     * field. A late successful page-1 reply therefore still clears the
     * list.
     */
    private void requestNetWork(Integer categoryId,Integer pageNumber,Integer pageSize) {
        RetrofitClient.getInstance().create(ApiService.class)
                .findBookPushList(categoryId,pageNumber,pageSize)
                .compose(RxUtils.bindToLifecycle(context))    //请求与View声明周期同步
                .compose(RxUtils.schedulersTransformer()) //线程调度
                .compose(RxUtils.exceptionTransformer())    // 网路错误的异常转换
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .subscribe(new Consumer<JsonBean<BookPush>>() {
                    @Override
                    public void accept(JsonBean<BookPush> bean) throws Exception {
                        // Runs for every reply that reaches this consumer, whether or not the
                        // result code is 0.
                        dismissDialog();
                        if (bean.getResult() == 0) {     // 数据获取成功
                            // pageNumber here is this request's parameter, not the field, so only
                            // a page-1 reply with result 0 clears the list.
                            if (pageNumber == 1) {    //下拉刷新首页数据时，需要将之前的数据清空
                                items.clear();
                            }
                            // An empty page marks the end of the data. For page 1 the list has
                            // just been cleared, so the screen is left empty.
                            if (bean.getList().size() == 0) {
                                noMoreData = true;
                            }else {
                                noMoreData = false;
                                for (BookPush item : bean.getList()) {
                                    // Item types 3, 13, 23 and 33 become row view models 3, 4, 5
                                    // and 6. Any other type is dropped without a row.
                                    switch (item.getItemtype()) {
                                        case 3:
                                            items.add(new BookPushViewModel3(context, item));
                                            break;
                                        case 13:
                                            items.add(new BookPushViewModel4(context, item));
                                            break;
                                        case 23:
                                            items.add(new BookPushViewModel5(context, item));
                                            break;
                                        case 33:
                                            items.add(new BookPushViewModel6(context, item));
                                            break;
                                    }
                                }
                            }

                        } else {
                            // A non-zero result adds no rows and leaves noMoreData as it was.
                            ToastUtils.showShort("数据错误");
                            // A failed load-more asks for the same page next time.
                            if (pageNumber > 1) {
                                BookPushActivityViewModel.this.pageNumber = pageNumber - 1;
                            }
                        }
                    }
                }, new Consumer<ResponseThrowable>() {
                    @Override
                    public void accept(ResponseThrowable throwable) throws Exception {    // 请求失败
                        ToastUtils.showShort(throwable.message);
                        // A failed load-more asks for the same page next time.
                        if (pageNumber > 1) {
                            BookPushActivityViewModel.this.pageNumber = pageNumber - 1;
                        }
                        LogUtils.printStackTrace(throwable);
                    }
                });
    }
}
