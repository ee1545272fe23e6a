/*
 * A minimal view model that only stores the Context passed to its constructor, in a public field.
 */
package unnamed;

import android.content.Context;

import me.goldze.mvvmhabit.base.BaseViewModel;

public class ContextViewModel extends BaseViewModel {
    public Context context;
    public  ContextViewModel(Context context){
        super(context);
        this.context=context;
    }
}
