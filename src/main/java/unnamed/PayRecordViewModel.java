/*
 * Loads the signed-in user's payment history from the server one page at a time and exposes it as
 * a bindable list of item view models. The constructor reads the stored user and fetches page one.
 * Refresh fetches page one again, and load-more fetches pageNum+1 until the server's last page is
 * reached. pageNum and lastPage are shared state written only by the response handler, so each
 * load-more decision depends on the latest successful response.
 */
package unnamed;

import android.content.Context;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableList;

import com.belviren.reader.R;
import com.belviren.reader.bean.JsonBean;
import com.belviren.reader.bean.Pay;
import com.belviren.reader.bean.User;

import java.util.List;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import me.goldze.mvvmhabit.http.ResponseThrowable;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

import org.litepal.crud.DataSupport;

public class PayRecordViewModel extends me.goldze.mvvmhabit.base.BaseViewModel {
    /**
     * Page number the server reported in the latest successful response; stays 0 until one
     * arrives.
     */
    private int pageNum;
    /**
     * Last page number from that same response; compared with pageNum to stop paging.
     */
    private int lastPage;
    private int pageSize = 10;
    //刷新
    public BindingCommand refreshCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            //刷新请求
            requestNetWork(1,pageSize,users.get(0).getUid());
            // Flipping the flag instead of setting false always changes its value, and
            // ObservableBoolean only notifies when the value changes; this runs right after the
            // request starts, not when it ends.
            loadState.refreshing.set(!loadState.refreshing.get());
        }
    });
    //加载更多
    public BindingCommand loadMoreCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            //加载更多时，先判断是否还有更多项，
            if (pageNum== lastPage){
                // Reached when the counters match, including both being 0 before any response;
                // with pageNum 2 and lastPage 5 the branch is skipped and page 3 is requested.
                ToastUtils.showLong("没有更多了，看看别的吧！");
                loadState.loadingMore.set(!loadState.loadingMore.get());
                return;
            }
            //请求下一页
            requestNetWork(pageNum+1,pageSize,users.get(0).getUid());
            // Same flip as in refresh, so bound observers always see a change.
            loadState.loadingMore.set(!loadState.loadingMore.get());

        }
    });
    public ObservableList<PayItemViewModel> payItems = new ObservableArrayList<>();
    public ItemBinding<PayItemViewModel> payItemBinding = ItemBinding.of(1, R.layout.payinfo_item);
    public PayLoadState loadState = new PayLoadState();

    public Context context;

   List<User> users;

    public PayRecordViewModel(Context context) {
        super(context);
        this.context = context;
        users = DataSupport.findAll(User.class);
        // With no stored user no request is made and the list stays empty.
        if (users != null && users.size() > 0) {
            requestNetWork(1, pageSize, users.get(0).getUid());
        }
    }

    private void requestNetWork(Integer page,Integer size,String userId) {
        ApiService apiService = RetrofitClient.getInstance().create(ApiService.class);
        apiService.findPayList( page, size,userId)
                .compose(RxUtils.<JsonBean<Pay>>bindToLifecycle(context))
                .compose(RxUtils.<JsonBean<Pay>>schedulersTransformer())  //线程调度
                .compose(RxUtils.<JsonBean<Pay>>exceptionTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .subscribe(new Consumer<JsonBean<Pay>>() {
                    @Override
                    public void accept(JsonBean<Pay> responseBean) throws Exception {
                        if (page==1){
                            // The list is cleared before the result code is checked, so a refresh
                            // whose result is nonzero leaves the list empty.
                            payItems.clear();
                        }
                        if (responseBean.getResult() == 0) {
                            // The paging counters only move on result 0, so a failed response
                            // keeps the previous values.
                            lastPage = responseBean.getPageInfo().getLastPage();
                            pageNum = responseBean.getPageInfo().getPageNum();
                            for (Pay pay : responseBean.getPageInfo().getList()) {
                                payItems.add(new PayItemViewModel(context, pay));
                            }
                        } else {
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


    @Override
    public void onDestroy() {
        super.onDestroy();
        payItems.clear();
        // After this the list is null, so nothing may touch payItems once the view model is
        // destroyed.
        payItems = null;
    }

    /**
     * Holds the two flags that the refresh and load-more commands flip.
     */
    public class PayLoadState {
        public ObservableBoolean refreshing = new ObservableBoolean(false);//刷新,
        public ObservableBoolean loadingMore = new ObservableBoolean(false);//加载更多

    }
}
