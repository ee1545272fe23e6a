/*
 * Wraps one liked book as a list row. Clicking the row first records the book's name in the local
 * search-history table, at most once per distinct name, and then opens the book-info screen for
 * the book's id.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import com.belviren.reader.R;
import com.belviren.reader.activity.BookInfoActivity;
import com.belviren.reader.bean.BookLike;
import com.belviren.reader.db.Searchhistory;

import java.util.Date;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseViewModel;
import org.litepal.crud.DataSupport;

public class BookLikeHistoryItemViewModel extends BaseViewModel {
    public BookLike bookLike;
    public Drawable coverDrawable;
    //书籍Item点击事件
    public BindingCommand clickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            /// 保存搜索历史，如果记录不存在，就增加记录
            List<Searchhistory> list = DataSupport.where("searchtext = ?", bookLike.getName()).find(Searchhistory.class);
            // The lookup matches on the exact name. A name that is already stored is left
            // untouched, so its saved time is not refreshed; only the first click for a name
            // inserts a row stamped with the current time.
            if (list==null || list.size()==0) {
                Searchhistory searchhistory = new Searchhistory();
                searchhistory.setSearchtext(bookLike.getName());
                searchhistory.setSearchtime(new Date());
                searchhistory.save();
            }

            // The history lookup and save finish inside this click handler before navigation
            // starts.
            Bundle data = new Bundle();    //构建参数
            data.putString("bid", bookLike.getBid());
            startActivity(BookInfoActivity.class, data);
        }
    });

    public BookLikeHistoryItemViewModel(Context context,BookLike bookLike) {
        super(context);
        this.bookLike = bookLike;
        // The row's cover starts as the default placeholder.
        coverDrawable = ContextCompat.getDrawable(context, R.drawable.cover_default);
    }
}
