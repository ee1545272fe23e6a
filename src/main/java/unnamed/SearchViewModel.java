/*
 * Runs a book search screen that switches between a saved-history panel and a result list. Typing
 * non-blank text fetches suggestions as one item type. The search command fetches clickable
 * results as another type and records the keyword in the Searchhistory table. Blank text or the
 * clear command drops the results and reloads history. The visibility ints hold View constants for
 * the layout, and an RxBus message from history rows copies its text into the search box.
 */
package unnamed;

import android.content.Context;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ObservableList;
import android.support.annotation.NonNull;
import android.view.View;

import com.belviren.reader.R;
import com.belviren.reader.bean.BookLike;
import com.belviren.reader.bean.JsonBean;
import com.belviren.reader.db.Searchhistory;

import java.util.Date;
import java.util.List;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.http.ResponseThrowable;
import me.tatarka.bindingcollectionadapter2.ItemBinding;
import me.tatarka.bindingcollectionadapter2.OnItemBind;

import org.litepal.crud.DataSupport;

public class SearchViewModel extends BaseViewModel {

    public Context appContext;

    public HistoryState historyState = new HistoryState();
    public ObservableList<SearchHistoryItemViewModel> historyItems = new ObservableArrayList<>();
    public ItemBinding<SearchHistoryItemViewModel> historyItemBinding = ItemBinding.of(1, R.layout.item_historytext);

    public ObservableList<Object> searchItems = new ObservableArrayList<>();
    /**
     * Picks the row layout by item class, and both layouts use binding variable 1. An item of any
     * other class gets no layout set here.
     */
    public ItemBinding<Object> searchItemBinding = ItemBinding.of(new OnItemBind<Object>() {
        @Override
        public void onItemBind(ItemBinding itemBinding, int position, Object item) {
            if (searchItems.get(position) instanceof BookLikeHistoryItemViewModel) {
                itemBinding.set(1, R.layout.item_searchbookselect);
            } else if (searchItems.get(position) instanceof BookLikeItemViewModel) {
                itemBinding.set(1, R.layout.item_searchbookclick);
            }
        }
    });

    public ObservableInt resultListVisible = new ObservableInt();
    public ObservableInt historyVisible = new ObservableInt();
    public ObservableInt clearButtonVisible = new ObservableInt();
    public ObservableField<String> searchText = new ObservableField<>("");

    public BindingCommand clearTextCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Text and results are cleared before showHistory, so the history panel appears in
            // place of the old matches.
            searchText.set("");
            searchItems.clear();
            showHistory();
        }
    });

    public BindingCommand deleteAllHistoryCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Removes every stored row but only hides the panel. historyItems keeps its old
            // entries until showHistory next finds rows and clears them.
            DataSupport.deleteAll(Searchhistory.class);
            historyVisible.set(View.GONE);
        }
    });

    public BindingCommand toggleStateCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            historyState.visible.set(!historyState.visible.get());
        }
    });

    public BindingCommand deleteHistoryCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Does the same two steps as deleteAllHistoryCommand and leaves the same stale
            // historyItems.
            DataSupport.deleteAll(Searchhistory.class);
            historyVisible.set(View.GONE);
        }
    });

    public BindingCommand searchCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            String keyword = searchText.get();
            // Null or blank text sends no request and stores nothing.
            if (keyword == null || keyword.trim().equals("")) {
                return;
            }
            // Passing true makes the response build clickable BookLikeItemViewModel rows.
            requestNetWork(true, keyword);

            // Matches the untrimmed keyword exactly, so "java" and " java" become two rows. A
            // repeat search of "java" keeps its first searchtime.
            List<Searchhistory> bookHistories = DataSupport.where("searchtext = ?", keyword).find(Searchhistory.class);
            if (bookHistories == null || bookHistories.size() == 0) {
                Searchhistory history = new Searchhistory();
                history.setSearchtext(keyword);
                history.setSearchtime(new Date());
                history.save();
            }
        }
    });

    /**
     * Holds the flag that toggleStateCommand flips, and it starts false.
     */
    public class HistoryState {
        public ObservableBoolean visible = new ObservableBoolean(false);
    }

    public BindingCommand<Boolean> visibilityCommand = new BindingCommand<>(new BindingConsumer<Boolean>() {
        @Override
        public void call(Boolean visible) {
            // Unboxes the Boolean, so the binding must never pass null.
            if (visible) {
                clearButtonVisible.set(View.VISIBLE);
            } else {
                clearButtonVisible.set(View.GONE);
            }
        }
    });

    public BindingCommand<String> textChangedCommand = new BindingCommand<>(new BindingConsumer<String>() {
        @Override
        public void call(String s) {
            //判空置空
            if (s ==null||s.trim().equals("")) {
                // Null or whitespace-only input clears the results and returns to history without
                // sending a request.
                searchItems.clear();

                showHistory();
                return;
            }
            // Passing false yields BookLikeHistoryItemViewModel rows, which use the select layout.
            requestNetWork(false, s);
        }
    });

    public SearchViewModel(@NonNull Context context) {
        super(context);
        this.appContext = context;

        // Loads saved history at creation, so the panel is filled before any typing.
        showHistory();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        searchItems.clear();
        // searchItems is null after this, so no command or late response may touch it afterwards.
        searchItems = null;
    }

    public void showHistory() {
        resultListVisible.set(View.GONE);
        //从数据库获取历史记录item
        List<Searchhistory> bookHistories = DataSupport.order("searchtime desc").find(Searchhistory.class);

        // With no rows, historyVisible and historyItems are left unchanged. The list is cleared
        // and rebuilt only when rows exist, newest searchtime first.
        if (bookHistories != null && bookHistories.size() > 0) {
            historyVisible.set(View.VISIBLE);
            historyItems.clear();
            for (Searchhistory history : bookHistories) {
                historyItems.add(new SearchHistoryItemViewModel(appContext, history));
            }
        }
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();

        // String messages posted under the "HistoryTextItemViewModel" tag replace the search box
        // text.
        RxBus.getDefault().register(appContext, "HistoryTextItemViewModel", String.class, new BindingConsumer<String>() {
            @Override
            public void call(String text) {
                searchText.set(text);
            }
        });
    }

    /**
     * 请求网络
     */
    private void requestNetWork(final Boolean isClickable, String query) {
        // Results show and history hides as soon as the request starts, before any response
        // arrives.
        resultListVisible.set(View.VISIBLE);
        historyVisible.set(View.GONE);

        RetrofitClient.getInstance().create(ApiService.class)
                .findBookLikeList(query)
                .compose(RxUtils.bindToLifecycle(appContext))
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .subscribe(new Consumer<JsonBean<BookLike>>() {
                    @Override
                    public void accept(JsonBean<BookLike> responseResult) throws Exception {

                        // Each response replaces the whole list. A response with a non-zero result
                        // leaves the list empty and shows a toast.
                        searchItems.clear();
                        if (responseResult.getResult() == 0) {//code == 0 请求成功
                            List<BookLike> list = responseResult.getList();
                            for (BookLike like : list) {
                                // isClickable only picks the item class, and the class in turn
                                // picks the layout in searchItemBinding.
                                if (!isClickable) {
                                    searchItems.add(new BookLikeHistoryItemViewModel(appContext, like));
                                } else {
                                    searchItems.add(new BookLikeItemViewModel(appContext, like));
                                }

                            }

                        } else {
                            ToastUtils.showShort("数据错误");
                        }
                    }
                }, new Consumer<ResponseThrowable>() {
                    @Override
                    public void accept(ResponseThrowable responseThrowable) throws Exception {
                        // The error consumer shows the ResponseThrowable's message and logs its
                        // stack trace, and it leaves searchItems as they were.
                        ToastUtils.showShort(responseThrowable.message);
                        LogUtils.printStackTrace(responseThrowable);
                    }
                });


    }
}
