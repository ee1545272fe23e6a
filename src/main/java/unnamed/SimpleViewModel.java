/*
 * Holds only an enabled flag, true by default, and adds no other behavior.
 */
package unnamed;

import android.content.Context;

public class SimpleViewModel extends me.goldze.mvvmhabit.base.BaseViewModel {
    public Boolean enabled = true;

    public SimpleViewModel( Context context) {
        super(context);

    }


 
}
