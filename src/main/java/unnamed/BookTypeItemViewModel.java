/*
 * View model for one child-type entry on the sorts screen. It keeps the BookByTypes record and a
 * default cover, and its click command opens Grade2BookActivity with that type's sid and sname
 * passed in a Bundle.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.belviren.reader.R;
import com.belviren.reader.activity.Grade2BookActivity;
import com.belviren.reader.bean.BookByTypes;

import me.goldze.mvvmhabit.base.BaseViewModel;

public class BookTypeItemViewModel extends BaseViewModel {

    public BookByTypes bookType;
    public Drawable coverDrawable;

    public BindingCommand clickCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            //点击子分类条目,带上sid和sname打开Grade2BookActivity
            Log.i("data",bookType.getSid()+"");
            // The opened screen reads the sid as an int under "sid" and the name as a String under
            // "sname". The sid is also logged under the "data" tag just before this.
            Bundle bundle=new Bundle();
            bundle.putInt("sid",bookType.getSid());
            bundle.putString("sname",bookType.getSname());
            startActivity(Grade2BookActivity.class,bundle);
        }
    });

    public BookTypeItemViewModel(Context context, BookByTypes bookType) {
        super(context);
        this.bookType = bookType;
        coverDrawable= ContextCompat.getDrawable(context, R.drawable.cover_default);
    }

}
