/*
 * Backs a view of a book push with three book slots. The constructor keeps the push and its book
 * list and loads a default cover. Each of the three commands reads one fixed list index when
 * tapped and opens BookInfoActivity with that book's bid in a Bundle.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import com.belviren.reader.R;
import com.belviren.reader.activity.BookInfoActivity;
import com.belviren.reader.bean.Book;
import com.belviren.reader.bean.BookPush;

import java.util.List;

import me.goldze.mvvmhabit.base.BaseViewModel;

public class BookPushViewModel3 extends BaseViewModel {

    public BookPush bookPush;
    /**
     * Read only when a command fires, so by then the list must hold at least three books. List.get
     * throws IndexOutOfBoundsException for an index past the end.
     */
    public List<Book> books;
    public Drawable coverDrawable;

    public BindingCommand openBookCommand0 = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            Bundle bundle = new Bundle();
            // The key "bid" carries the value from getBid of the first book. Slot 0 pairs with
            // openBookCommand0, and each later command uses its own suffix as the index.
            bundle.putString("bid", books.get(0).getBid());
            startActivity(BookInfoActivity.class, bundle);
        }
    });

    public BindingCommand openBookCommand1 = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            Bundle bundle = new Bundle();
            bundle.putString("bid", books.get(1).getBid());
            startActivity(BookInfoActivity.class, bundle);
        }
    });

    public BindingCommand openBookCommand2 = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            Bundle bundle = new Bundle();
            bundle.putString("bid", books.get(2).getBid());
            startActivity(BookInfoActivity.class, bundle);
        }
    });


    public BookPushViewModel3(Context context, BookPush bookPush) {
        super(context);
        this.bookPush = bookPush;
        this.books = bookPush.getBookList();

        coverDrawable = ContextCompat.getDrawable(context, R.drawable.cover_default);
    }


}
