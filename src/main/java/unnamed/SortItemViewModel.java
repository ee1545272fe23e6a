/*
 * View model for one top-level sort entry. It holds the Sorts record with observable background
 * and text colours, and a click broadcasts the entry's sid on RxBus.
 */
package unnamed;

import android.content.Context;
import android.databinding.ObservableInt;
import android.support.v4.content.ContextCompat;

import com.belviren.reader.R;
import com.belviren.reader.bean.Sorts;

import me.goldze.mvvmhabit.base.BaseViewModel;

public class SortItemViewModel extends BaseViewModel {

    public Sorts sorts;
    public ObservableInt backgroundColor = new ObservableInt();
    public ObservableInt textColor = new ObservableInt();


    /**
     * The sid is sent as a String because the SortsViewModel handler parses it back with
     * Integer.parseInt.
     */
    public BindingCommand clickCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            //点击分类条目,通知选中该分类
           RxBus.getDefault().send(sorts.getSid()+"","tOKEN_fragment3Item0ViewModel_clickitem");
        }
    });

    public SortItemViewModel(Context context, Sorts sorts) {
        super(context);
        this.sorts = sorts;
        // Sid 1 starts highlighted to match SortsViewModel, which selects sid 1 and loads its
        // child types at first.
        if (sorts.getSid()==1){
            backgroundColor.set(ContextCompat.getColor(context, R.color.skyblue));
            textColor.set(ContextCompat.getColor(context, R.color.white));
        }else {
            textColor.set(ContextCompat.getColor(context, R.color.defaultback));
            backgroundColor.set(ContextCompat.getColor(context, R.color.half_transparent));

        }
    }

}
