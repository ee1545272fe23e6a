/*
 * Holds one payment record for a list row, with no behavior beyond keeping the object it was
 * given.
 */
package unnamed;

import android.content.Context;

import com.belviren.reader.bean.Pay;

import me.goldze.mvvmhabit.base.BaseViewModel;

/**
 * Description：ViewModel部分
 */
public class PayItemViewModel extends BaseViewModel {
    public Pay pay;

    public PayItemViewModel(Context context,Pay pay) {
        super(context);
        this.pay = pay;
    }
}
