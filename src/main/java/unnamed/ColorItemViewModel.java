/*
 * Wraps one server-supplied color for a list row. Selecting it stores its int value under the
 * colorStyle preference and broadcasts it, as text, on the RxBus token that ColorListViewModel
 * listens to.
 */
package unnamed;

import android.content.Context;
import android.databinding.ObservableInt;

import com.belviren.reader.bean.Color;
import com.belviren.reader.core.utils.PreferenceHelper;

import me.goldze.mvvmhabit.base.BaseViewModel;

public class ColorItemViewModel extends BaseViewModel {

    public Color color ;
    public ObservableInt selectedColor = new ObservableInt();
    public ObservableInt currentColor = new ObservableInt();

    public ColorItemViewModel(Context context,Color color) {
        super(context);
        this.color=color;
        selectedColor.set(color.getColor());
        currentColor.set(color.getColor());
    }

    public BindingCommand selectCommand=new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            PreferenceHelper.getInstance().putInt("colorStyle",color.getColor());
            // The value is sent as a String because the list's listener is registered for String
            // and parses it back to an int.
            RxBus.getDefault().send(color.getColor()+"", "Token_ActivityColorParItemViewModel");
        }
    });

}
