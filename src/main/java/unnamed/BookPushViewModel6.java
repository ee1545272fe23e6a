/*
 * Backs a view of a book push with six book slots. The constructor keeps the push and its book
 * list and loads a default cover. Each of the six commands reads one fixed index of that list when
 * tapped, puts that book's bid in a Bundle under "bid" and opens BookInfoActivity through the
 * inherited startActivity.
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

public class BookPushViewModel6 extends BaseViewModel {

    public BookPush bookPush;
    /**
     * The commands read indexes 0 to 5 only when tapped, so the list must hold at least six books
     * by then. List.get throws IndexOutOfBoundsException for any index past its end.
     */
    public List<Book> books;
    public Drawable coverDrawable;

    public BindingCommand openBookCommand0 = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            Bundle bundle = new Bundle();
            bundle.putString("bid", books.get(0).getBid());
            // startActivity is inherited from BaseViewModel. It gets the target activity class
            // together with the Bundle.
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

    public BindingCommand openBookCommand3 = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            Bundle bundle = new Bundle();
            bundle.putString("bid", books.get(3).getBid());
            startActivity(BookInfoActivity.class, bundle);
        }
    });

    public BindingCommand openBookCommand4 = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            Bundle bundle = new Bundle();
            bundle.putString("bid", books.get(4).getBid());
            startActivity(BookInfoActivity.class, bundle);
        }
    });

    public BindingCommand openBookCommand5 = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            Bundle bundle = new Bundle();
            bundle.putString("bid", books.get(5).getBid());
            // Index 5 is the last slot here and matches the suffix of openBookCommand5.
            startActivity(BookInfoActivity.class, bundle);
        }
    });


    public BookPushViewModel6(Context context, BookPush bookPush) {
        super(context);
        this.bookPush = bookPush;
        this.books = bookPush.getBookList();

        // Resolved once from R.drawable.cover_default with the constructor's context. The Drawable
        // is shared by every binding of this row.
        coverDrawable = ContextCompat.getDrawable(context, R.drawable.cover_default);
    }


}
