/*
 * Loads the selectable colors when created and shows each one as a ColorItemViewModel row, while
 * tracking the chosen color style. The selected style starts from the colorStyle preference. It is
 * updated whenever an item broadcasts its color on the RxBus token, and that same event sets
 * state.colorValue for the view. A search command opens the book search screen.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableInt;
import android.databinding.ObservableList;

import com.belviren.reader.R;
import com.belviren.reader.activity.SearchBookActivity;
import com.belviren.reader.bean.Color;
import com.belviren.reader.bean.JsonBean;
import com.belviren.reader.core.utils.PreferenceHelper;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.http.ResponseThrowable;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class ColorListViewModel extends BaseViewModel {


    public class ColorListState{
        public ObservableInt colorValue=new ObservableInt();
    }

    public ColorListState state=new ColorListState();

    /**
     * Read once, at construction, from the colorStyle preference. Later changes arrive only
     * through the RxBus listener below.
     */
    public ObservableInt selectedColorStyle = new ObservableInt(PreferenceHelper.getInstance().getInt("colorStyle"));

    public BindingCommand searchCommand=new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            Intent intent = new Intent(context, SearchBookActivity.class);
            context.startActivity(intent);
        }
    });


    public ObservableList<ColorItemViewModel> colorItems = new ObservableArrayList<>();
    /**
     * Binds each row's view model to variable id 1 in the itemcolorpar layout.
     */
    public ItemBinding<ColorItemViewModel> itemBinding = ItemBinding.of(1, R.layout.itemcolorpar);

    public ColorListViewModel(Context context) {
        super(context);


    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The request runs from onCreate, so the list loads only when the framework calls that
        // hook, not when the object is built.
        requestNetWork();

    }

    private void requestNetWork() {
        RetrofitClient.getInstance().create(ApiService.class).findColorList()
                .compose(RxUtils.bindToLifecycle(context))//请求与View周期同步
                .compose(RxUtils.schedulersTransformer()) //线程调度
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .subscribe(new Consumer<JsonBean<Color>>() {
                    @Override
                    public void accept(JsonBean<Color> colorJsonBean) throws Exception {
                        // The list is cleared before the result check, so a non-zero result leaves
                        // it empty rather than stale.
                        colorItems.clear();
                        if (colorJsonBean.getResult()==0){
                            for (Color color : colorJsonBean.getList()) {
                                ColorItemViewModel itemViewModel = new ColorItemViewModel(context,color);
                                colorItems.add(itemViewModel);
                            }

                        }else {
                            ToastUtils.showShort("数据错误");
                        }
                    }
                }, new Consumer<ResponseThrowable>() {
                    @Override
                    public void accept(ResponseThrowable throwable) throws Exception {
                        ToastUtils.showShort(throwable.message);
                        LogUtils.printStackTrace(throwable);
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing before nulling lets anything observing the list see the removal. After this,
        // colorItems must not be used.
        colorItems.clear();
        colorItems = null;
    }


    @Override
    public void registerRxBus() {
        super.registerRxBus();
        RxBus.getDefault().register(context,"Token_ActivityColorParItemViewModel", String.class, new BindingConsumer<String>() {
            @Override
            public void call(String s) {
                // The payload is the color's int value as text, so "255" parses back to 255. Both
                // fields then receive the same number.
                int colorStyle=Integer.parseInt(s);
                selectedColorStyle.set(colorStyle);
                state.colorValue.set(colorStyle);
            }
        });

    }
}
