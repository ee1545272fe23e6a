/*
 * Feeds a paged list of pushed-book rows for one category inside a fragment. Construction loads
 * page 1, refresh reloads page 1, and load-more asks for the next page; all of them go through
 * requestNetWork. A reply with result 0 becomes one of four row view models, chosen by item type
 * and appended to items, and itemBinding maps each row's class to its layout. pageNumber and
 * noMoreData are shared between the commands and the reply callbacks, and a failed later page
 * rolls pageNumber back by one.
 */
package unnamed;

import android.content.Context;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableList;

import com.belviren.reader.R;
import com.belviren.reader.bean.BookPush;
import com.belviren.reader.bean.JsonBean;
import com.belviren.reader.fragment.Fragment3;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.http.ResponseThrowable;
import me.tatarka.bindingcollectionadapter2.ItemBinding;
import me.tatarka.bindingcollectionadapter2.OnItemBind;

public class BookPushFragmentViewModel extends BaseViewModel {
    /**
     * Current page. Refresh sets it to 1, load-more adds one, and a failure on any page above 1
     * takes one away.
     */
    private Integer pageNumber = 1;  //页数
    private Integer pageSize = 2;   //每页大小
    /**
     * True after a successful empty page and false after a non-empty one. While it is true,
     * load-more makes no request; a refresh that returns rows clears it.
     */
    private Boolean noMoreData = false;  //没有更多数据了

    /**
     * Animation flags the layout observes. The commands toggle them instead of writing a fixed
     * value.
     */
    public class BookPushUiState {
        public ObservableBoolean refreshing = new ObservableBoolean(false);
        public ObservableBoolean loadingMore = new ObservableBoolean(false);
    }
    public BookPushUiState uiState = new BookPushUiState();
    /**
     * 在容器页面中打开Fragment3
     */
    public BindingCommand openBookListCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Shows Fragment3 inside the container page, naming it by its canonical class name.
            startContainerActivity(Fragment3.class.getCanonicalName());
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
            // Checks the row's class in order against the four row types and sets variable id 1
            // with the matching layout. Any other class leaves the binding unchanged here.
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
            // With the field back at 1, the next load-more requests page 2.
            pageNumber = 1;
            requestNetWork(categoryId,pageNumber,pageSize);
            // Toggled right after the request is sent, before any reply.
            uiState.refreshing.set(!uiState.refreshing.get());
        }
    });

    /**
     * 上拉加载的命令
     */
    public BindingCommand loadMoreCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Example: an empty page 4 set noMoreData, and the field stays at 4. Every further
            // pull only toasts until refresh resets it.
            if (noMoreData) {
                ToastUtils.showLong("没有更多了，看看别的吧！");
                //上拉加载动画关闭
                uiState.loadingMore.set(!uiState.loadingMore.get());
            }else{
                // Example: the field goes from 1 to 2 and page 2 is requested. On failure the
                // callbacks restore the field to 1.
                pageNumber ++;
                requestNetWork(categoryId,pageNumber,pageSize);
                //上拉加载动画关闭
                uiState.loadingMore.set(!uiState.loadingMore.get());
            }
        }
    });
    
    /**
     * The commands read this only when invoked, and the constructor sets it first, so its place
     * below them does no harm.
     */
    private Integer categoryId;     //类型Id

    public BookPushFragmentViewModel(Context context, Integer categoryId) {
        super(context);

        this.categoryId = categoryId;
        requestNetWork(categoryId,pageNumber,pageSize);     /// 开始数据加载
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        items.clear();
        // items stays null after destroy, so no code may touch it once this has run.
        items = null;
    }

    /**
     * The callbacks see this pageNumber parameter, the requested page, not the field. Any
     * successful page-1 reply clears the list, even a late one.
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
                        // Called for each reply that reaches this consumer, with any result code.
                        dismissDialog();
                        if (bean.getResult() == 0) {     // 数据获取成功
                            // pageNumber here is this request's parameter, not the field, so only
                            // a page-1 reply with result 0 clears the list.
                            if (pageNumber == 1) {    //下拉刷新首页数据时，需要将之前的数据清空
                                items.clear();
                            }
                            // An empty page ends paging. If it was page 1, the list has just been
                            // cleared and stays empty.
                            if (bean.getList().size() == 0) {
                                noMoreData = true;
                            }else {
                                noMoreData = false;
                                for (BookPush item : bean.getList()) {
                                    // Types 3, 13, 23 and 33 map to row view models 3, 4, 5 and 6.
                                    // A row with any other type is skipped silently.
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
                            // No rows are added and noMoreData is left unchanged.
                            ToastUtils.showShort("数据错误");
                            // A failed load-more asks for the same page next time.
                            if (pageNumber > 1) {
                                BookPushFragmentViewModel.this.pageNumber = pageNumber - 1;
                            }
                        }
                    }
                }, new Consumer<ResponseThrowable>() {
                    @Override
                    public void accept(ResponseThrowable throwable) throws Exception {    // 请求失败
                        ToastUtils.showShort(throwable.message);
                        // A failed load-more asks for the same page next time.
                        if (pageNumber > 1) {
                            BookPushFragmentViewModel.this.pageNumber = pageNumber - 1;
                        }
                        LogUtils.printStackTrace(throwable);
                    }
                });
    }
}
