/*
 * Keeps a paged, pull-to-refresh list of book push entries for one category in the observable
 * items list, which the view shows through itemBinding. Construction loads page 1, refreshCommand
 * reloads from page 1, and loadMoreCommand asks for the following page. Each request goes through
 * requestNetWork, where a successful reply maps every BookPush to one of four item view models by
 * its item type. The commands and the reply handlers share pageNo and noMoreData: a failed later
 * page winds pageNo back, and an empty page sets noMoreData. onDestroy clears the list and drops
 * it.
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

import java.util.List;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.http.ResponseThrowable;
import me.tatarka.bindingcollectionadapter2.ItemBinding;
import me.tatarka.bindingcollectionadapter2.OnItemBind;

public class BookPushViewModel extends BaseViewModel {
    //属性
    private Integer pageNo = 1;
    /**
     * Passed as the page size on every request, from the constructor, refresh and load-more alike.
     */
    private Integer pageSize = 2;
    private Integer categoryId;
    /**
     * Becomes true only when a successful reply carries an empty list, and false on any successful
     * non-empty reply; while true, loadMoreCommand does not call the server.
     */
    private Boolean noMoreData = false;

    public BookPushViewModel(Context context, Integer categoryId) {
        super(context);
        this.categoryId = categoryId;
        // Field initializers, including items and loadState, have already run before this body, so
        // the reply handler has a list ready to fill.
        requestNetWork(categoryId, pageNo, pageSize);
    }
    /**
     * The commands invert these flags rather than setting fixed values, so each run really changes
     * the value and observers are notified every time.
     */
    public class BookPushLoadState {
        public ObservableBoolean refreshing = new ObservableBoolean(false);//刷新状态
        public ObservableBoolean loadingMore = new ObservableBoolean(false);//加载更多的状态
    }

    public BookPushLoadState loadState = new BookPushLoadState();

    //点击事件
    public BindingCommand openFragment3Command = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            Intent intent = new Intent(context, Fragment3Activity.class);
            context.startActivity(intent);
        }
    });
    //添加视图的观察者
    public ObservableList<Object> items = new ObservableArrayList<>();
    //添加viewModel的类型
    public ItemBinding<Object> itemBinding = ItemBinding.of(new OnItemBind<Object>() {
        // The layout is chosen from the class of items.get(position), not from the item argument;
        // the classes match the switch in requestNetWork, e.g. item type 13 gives
        // BookPushViewModel4, bound to variable 1 with book13_item.
        @Override
        public void onItemBind(ItemBinding itemBinding, int position, Object item) {
            //通过item绑定的数据类型确定ViewModel的样式
            if (items.get(position) instanceof BookPushViewModel5) {
                itemBinding.set(1, R.layout.book23_item);
            } else if (items.get(position) instanceof BookPushViewModel4) {
                itemBinding.set(1, R.layout.book13_item);
            } else if (items.get(position) instanceof BookPushViewModel3) {
                itemBinding.set(1, R.layout.book3_item);
            } else if (items.get(position) instanceof BookPushViewModel6) {
                itemBinding.set(1, R.layout.book33_item);
            }
        }
    });
    //刷新命令
    public BindingCommand refreshCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            //刷新重新则从第一页开始请求
            pageNo = 1;
            // Resetting the field first means the next load-more requests page 2; this request
            // carries 1, so its reply clears the list before adding entries.
            requestNetWork(categoryId, pageNo, pageSize);
            //改变刷新状态
            loadState.refreshing.set(!loadState.refreshing.get());
        }
    });
    //加载更多命令
    public BindingCommand loadMoreCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Returns without a request and without changing pageNo, yet still flips loadingMore
            // so the view sees a change.
            if (noMoreData) {
                ToastUtils.showLong("没有更多了，看看别的吧！");
                loadState.loadingMore.set(!loadState.loadingMore.get());//更改状态为加载结束
                return;
            }
            // The field is advanced before the request, e.g. from 2 to 3; the loadingMore flip
            // below happens at once rather than when the reply comes back.
            requestNetWork(categoryId, ++pageNo, pageSize);
            //改变加载更多状态，结束刷新
            loadState.loadingMore.set(!loadState.loadingMore.get());

        }
    });

    /**
     * 网络请求
     */
    private void requestNetWork(Integer categoryId, Integer pageNo, Integer pageSize) {
        // The method parameters hide the fields with the same names, so each reply handler works
        // with the page number its own request was made for. RxUtils lifecycle, scheduler and
        // exception transformers are applied in that order.
        RetrofitClient.getInstance().create(ApiService.class)
                .findBookPushList(categoryId, pageNo, pageSize)
                .compose(RxUtils.bindToLifecycle(context))
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .subscribe(new Consumer<JsonBean<BookPush>>() {
                    @Override
                    public void accept(JsonBean<BookPush> bean) throws Exception {
                        //如果是主动刷新的，则需要清空原先集合
                        dismissDialog();//请求数据后 关闭加载圈
                        // Result 0 is the only success value; anything else shows a toast and,
                        // above page 1, reverses the increment from loadMoreCommand.
                        if (bean.getResult() == 0) {
                            // pageNo here is this request's parameter, not the field, so only
                            // a page-1 reply with result 0 clears the list.
                            if (pageNo == 1) {
                                items.clear();
                            }
                            //没有数据则标记为没有更多
                            List<BookPush> list = bean.getList();
                            // An empty page ends paging: if page 5 is empty, noMoreData turns true
                            // and items keep pages 1 to 4. An empty page-1 reply sets it as well,
                            // after the list was already cleared.
                            if (list.size() == 0) {
                                noMoreData = true;
                            } else {
                                //重置没有更多的情况
                                noMoreData = false;
                                // Entries are added in the order received; item types 3, 13, 23
                                // and 33 map to BookPushViewModel3, 4, 5 and 6, and other type
                                // values are skipped.
                                for (BookPush item : list) {
                                    //根据类型创建不同布局的item
                                    switch (item.getItemtype()) {
                                        case 3: {
                                            items.add(new BookPushViewModel3(context, item));
                                            break;
                                        }
                                        case 13: {
                                            items.add(new BookPushViewModel4(context, item));
                                            break;
                                        }
                                        case 23: {
                                            items.add(new BookPushViewModel5(context, item));
                                            break;
                                        }
                                        case 33: {
                                            items.add(new BookPushViewModel6(context, item));
                                            break;
                                        }
                                    }
                                }
                            }
                        } else {
                            ToastUtils.showShort("数据错误");
                            // A failed load-more asks for the same page next time.
                            if (pageNo > 1) {
                                // Example: the field went from 3 to 4 in loadMoreCommand, page 4
                                // fails, the field goes back to 3, and the next load-more asks for
                                // page 4 again. Page 1 failures change nothing.
                                BookPushViewModel.this.pageNo = pageNo - 1;
                            }
                        }
                    }
                }, new Consumer<ResponseThrowable>() {
                    @Override
                    public void accept(ResponseThrowable throwable) throws Exception {
                        // Same rollback as the non-zero result branch, for a call that failed
                        // outright; the toast text is the throwable's message field.
                        ToastUtils.showShort(throwable.message);
                        // A failed load-more asks for the same page next time.
                        if (pageNo > 1) {
                            BookPushViewModel.this.pageNo = pageNo - 1;
                        }
                        LogUtils.printStackTrace(throwable);
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the ObservableArrayList notifies bound observers before the reference is set to
        // null.
        items.clear();
        items = null;
    }

}
