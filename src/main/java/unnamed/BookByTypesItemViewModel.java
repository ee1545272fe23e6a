/*
 * Wraps one book from a by-type listing as a list row. It gives the row a placeholder cover and a
 * click command that opens the book-info screen for that book's id.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.belviren.reader.R;
import com.belviren.reader.activity.BookInfoActivity;
import com.belviren.reader.bean.BookByTypes;

import me.goldze.mvvmhabit.base.BaseViewModel;

public class BookByTypesItemViewModel extends BaseViewModel {
    public BookByTypes bookByType;

    public Drawable coverDrawable;
    //书籍Item点击事件

    public BindingCommand openDetailCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Logs the id under the tag "data" before navigating. Concatenating with the empty
            // string turns a null id into the text "null" rather than throwing.
            Log.i("data",""+bookByType.getBid());

            Bundle data = new Bundle();    //构建参数
            // The book id is passed to the opened screen as the only extra, under the key "bid".
            data.putString("bid", bookByType.getBid());
            startActivity(BookInfoActivity.class, data);
        }
    });
    public BookByTypesItemViewModel(Context context, BookByTypes bookByType) {
        super(context);
        this.bookByType = bookByType;
        // Every row starts with the same default cover drawable; nothing here swaps it for a real
        // one.
        coverDrawable = ContextCompat.getDrawable(context, R.drawable.cover_default);
    }
}
