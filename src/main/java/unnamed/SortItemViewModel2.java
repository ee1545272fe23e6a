/*
 * Models one sort entry as a list row whose text color starts half transparent. Clicking the row
 * posts the entry's id as a string on the RxBus, and a broadcast on a second token resets the
 * color to half transparent.
 */
package unnamed;

import android.content.Context;
import android.databinding.ObservableInt;
import android.support.v4.content.ContextCompat;

import com.belviren.reader.R;
import com.belviren.reader.bean.Sorts;

import me.goldze.mvvmhabit.base.BaseViewModel;

public class SortItemViewModel2 extends BaseViewModel {
    public Sorts sort;
    public ObservableInt textColor = new ObservableInt();

    public BindingCommand itemClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            //点击发送事件
            RxBus.getDefault().send(""+sort.getSid(), "tOKEN_grade2ItemViewModel_clickitem");
        }
    });

    public SortItemViewModel2(Context context,Sorts sort) {
        super(context);
        this.sort = sort;
        textColor.set(ContextCompat.getColor(context, R.color.half_transparent));   //默认为半透明色
    }

     /* 注册RxBus
     */
    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // Any string posted on this token resets the color; the message content is ignored.
        RxBus.getDefault().register(context, "TOKEN_Grade2ViewModel_allbook", String.class, new BindingConsumer<String>() {
            @Override
            public void call(String s) {
                textColor.set(ContextCompat.getColor(context, R.color.half_transparent));
            }
        });
    }
}
