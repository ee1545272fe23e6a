/*
 * Backs the home screen: on construction it fetches the ad list for a fixed position into items,
 * shows each entry with the fragment4_item layout, and loads a default cover drawable.
 * searchCommand opens the search screen. Once registerRxBus has run, every message on the
 * Token_ActivityColorParItemViewModel channel flips themeState.enabled, which the view observes as
 * a theme change. onDestroy clears the list and drops it.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableList;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.belviren.reader.R;
import com.belviren.reader.activity.SearchBookActivity;
import com.belviren.reader.bean.Ad;
import com.belviren.reader.bean.JsonBean;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.http.ResponseThrowable;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class HomeFragmentViewModel extends BaseViewModel {
    /**
     * Sent as the first argument of findAdList; the second argument is always byte 1.
     */
    private static final Integer adPosition = 7;
    /**
     * Public copy of the constructor's context, used by the search command, the request and the
     * RxBus registration.
     */
    public Context context;

    //Field
    //添加视图的观察者
    public ObservableList<AdItemViewModel> items = new ObservableArrayList<>();
    //添加viewModel的类型
    public ItemBinding<AdItemViewModel> itemBinding = ItemBinding.of(1, R.layout.fragment4_item);
    //搜索的点击事件
    public BindingCommand searchCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            //跳转搜索页面
            Intent intent = new Intent(context, SearchBookActivity.class);
            context.startActivity(intent);
        }
    });
    public Drawable coverDrawable;

    public class HomeThemeState {
        //颜色设置变更时翻转，通知界面刷新
        public ObservableBoolean enabled = new ObservableBoolean(false);
    }

    //颜色状态使用类
    public HomeThemeState themeState = new HomeThemeState();

    public HomeFragmentViewModel(Context context) {
        super(context);
        // Assigned before requestNetWork, which passes this.context to the lifecycle transformer
        // and to each AdItemViewModel it creates.
        this.context = context;

        //请求网络
        requestNetWork();
        //加载默认图书封面
        coverDrawable = ContextCompat.getDrawable(context, R.drawable.cover_default);

    }

    /**
     * 网络请求
     */
    private void requestNetWork() {
        RetrofitClient.getInstance().create(ApiService.class)
                .findAdList(adPosition, (byte) 1)
                .compose(RxUtils.bindToLifecycle(context))
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {

                    }
                })
                .subscribe(new Consumer<JsonBean<Ad>>() {
                    @Override
                    public void accept(JsonBean<Ad> bean) throws Exception {
                        // On success the whole list is replaced, so repeated loads never duplicate
                        // ads, and entries keep the server's order. Any other result leaves the
                        // current items as they were.
                        if (bean.getResult() == 0) {
                            items.clear();
                            for (Ad ad : bean.getList()) {
                                items.add(new AdItemViewModel(context, ad));
                            }
                        } else {
                            ToastUtils.showShort("数据错误");
                        }
                    }
                }, new Consumer<ResponseThrowable>() {
                    @Override
                    public void accept(ResponseThrowable throwable) throws Exception {
                        // A failed call only shows a toast and logs; items keep their previous
                        // contents.
                        ToastUtils.showShort(throwable.message);
                        LogUtils.printStackTrace(throwable);
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing first notifies observers of the bound list before the reference becomes null.
        items.clear();
        items = null;
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // Registered against context under this token; the String payload is ignored and the flag
        // is simply inverted, so two messages bring it back to false.
        RxBus.getDefault().register(context, "Token_ActivityColorParItemViewModel", String.class, new BindingConsumer<String>() {
            @Override
            public void call(String s) {
                themeState.enabled.set(!themeState.enabled.get());
            }
        });
    }
}
