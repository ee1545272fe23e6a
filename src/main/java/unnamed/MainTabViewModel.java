/*
 * Backs the main tab screen: two commands start SearchBookActivity and Fragment3Activity from the
 * stored context, and RxBus messages flip a night-mode flag. The subscription exists only after
 * registerRxBus has run, and every message on the colour token toggles the flag whatever its
 * String payload.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.databinding.ObservableBoolean;

import com.belviren.reader.activity.Fragment3Activity;
import com.belviren.reader.activity.SearchBookActivity;

import me.goldze.mvvmhabit.base.BaseViewModel;

public class MainTabViewModel extends BaseViewModel {

    /**
     * 用一个内部类定义界面上的ui开关状态
     */
    public class MainTabUiState {
        /**
         * Starts false; bound views follow it through ObservableBoolean when the RxBus handler
         * flips it.
         */
        public ObservableBoolean isNightMode = new ObservableBoolean(false);

    }

    //封装一个界面发生改变的观察者
    public MainTabUiState uiState = new MainTabUiState();

    public BindingCommand searchCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            Intent intent = new Intent(context, SearchBookActivity.class);
            context.startActivity(intent);
        }
    });
    public BindingCommand fragment3Command = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            Intent intent = new Intent(context, Fragment3Activity.class);
            context.startActivity(intent);
        }
    });


    public MainTabViewModel(Context context) {
        super(context);
    }



    @Override
    public void registerRxBus() {
        super.registerRxBus();
        //订阅者参数通信
        RxBus.getDefault().register(context, "Token_ActivityColorParItemViewModel", String.class, new BindingConsumer<String>() {
            @Override
            public void call(String s) {
                // This toggles rather than sets, so two messages return the flag to where it
                // started.
                uiState.isNightMode.set(!uiState.isNightMode.get());
            }
        });
    }

}
