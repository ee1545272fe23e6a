/*
 * Fetches the downloadable font list as soon as it is constructed and shows each font as a
 * FontItemViewModel row. The font in use is kept as a file name under the fontType preference.
 * resetInUseButton matches each row's font URL against that name and restyles the matching row.
 * The reset command clears the preference, and an RxBus event from the items triggers the same
 * restyling.
 */
package unnamed;

import android.content.Context;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;

import com.belviren.reader.R;
import com.belviren.reader.bean.Fonts;
import com.belviren.reader.bean.JsonBean;
import com.belviren.reader.core.utils.PreferenceHelper;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.http.ResponseThrowable;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class FontListViewModel extends BaseViewModel {

    public ObservableList<FontItemViewModel> fontItems = new ObservableArrayList<>();
    /**
     * Binds each row's view model to variable id 1 in the fonts_item layout.
     */
    public ItemBinding<FontItemViewModel> itemBinding = ItemBinding.of(1, R.layout.fonts_item);

    public BindingCommand resetCommand=new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Runs before the preference is cleared, so it matches the font that was in use until
            // now and puts that row back to its "use now" text and background.
            resetInUseButton();
            PreferenceHelper.getInstance().putString("fontType","");
            ToastUtils.showShort("恢复默认字体");

        }
    });

    //构造方法
    Context context;
    public FontListViewModel(Context context){
        super(context);
        this.context = context;
        // The request starts in the constructor, so each instance loads the list once.
        requestNetWork();
    }

    private void requestNetWork() {
        RetrofitClient.getInstance().create(ApiService.class).findFontsList()
                .compose(RxUtils.bindToLifecycle(context))//请求与View周期同步
                .compose(RxUtils.schedulersTransformer()) //线程调度
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // Shows the loading dialog at subscription. The success handler and the
                        // error handler both dismiss it.
                        showDialog();
                    }
                })
                .subscribe(new Consumer<JsonBean<Fonts>>() {
                    @Override
                    public void accept(JsonBean<Fonts> fontsJsonBean) throws Exception {
                        dismissDialog();
                        // Cleared before the result check, so a non-zero result leaves the list
                        // empty.
                        fontItems.clear();
                        if (fontsJsonBean.getResult()==0){
                            for (Fonts fonts : fontsJsonBean.getList()) {
                                FontItemViewModel fontsModel = new FontItemViewModel(context,fonts);
                                fontItems.add(fontsModel);
                            }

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

    @Override
    public void onDestroy() {
        super.onDestroy();
        fontItems.clear();
        // fontItems is null from here on, so resetInUseButton must not run after destroy.
        fontItems = null;

    }
    @Override
    public void registerRxBus() {
        super.registerRxBus();
        RxBus.getDefault().register(context, "FontsItemViewModel", String.class, new BindingConsumer<String>() {
            @Override
            public void call(String s) {
               // The payload is ignored. Any event on this token re-runs the restyle against the
               // current preference value.
               resetInUseButton();
            }
        });

    }
    private void resetInUseButton(){
        String fontInUse=PreferenceHelper.getInstance().getString("fontType", "");
        for (int i = 0; i < fontItems.size(); i++) {
            // Removes as many leading characters as "/resources/font/" has, without checking that
            // they match, to get the file name compared with the preference. For example,
            // "/resources/font/kai.ttf" becomes "kai.ttf".
            String fileName=fontItems.get(i).font.getFonturl().substring("/resources/font/".length(),fontItems.get(i).font.getFonturl().length());
            // Only the matching row is changed. Other rows keep whatever text and background they
            // already had.
            if(fontInUse.equals(fileName)){
                fontItems.get(i).buttonText.set("立即使用");
                fontItems.get(i).buttonBackground.set(context.getResources().getDrawable(R.drawable.btn_bg_rec_line));
            }
        }

    }
}
