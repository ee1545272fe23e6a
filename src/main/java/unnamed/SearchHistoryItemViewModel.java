/*
 * Wraps one saved search text as a list row. Clicking the row posts that text on the RxBus under a
 * fixed token for any subscriber listening on it.
 */
package unnamed;

import android.content.Context;

import com.belviren.reader.db.Searchhistory;

import me.goldze.mvvmhabit.base.BaseViewModel;

public class SearchHistoryItemViewModel extends BaseViewModel {
    public Searchhistory searchHistory;

    public BindingCommand clickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            RxBus.getDefault().send(searchHistory.getSearchtext(), "HistoryTextItemViewModel");
        }
    });
    public SearchHistoryItemViewModel(Context context,Searchhistory searchHistory) {
        super(context);
        this.searchHistory = searchHistory;
    }
}
