/*
 * Drives the bookshelf screen. It reads the collection in sorted order, shows the first book as a
 * featured card with title, author, last-read time and cover URI, and turns the rest into
 * BookItemViewModel entries for the list. Commands start the scan, search, reading and
 * Fragment3Activity screens. A long press on the featured book opens a choice dialog whose remove
 * action runs in an AsyncTask and then reloads the shelf. RxBus messages from other screens reload
 * the shelf or refresh the colour style, and onDestroy empties and drops the list.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ObservableList;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.belviren.reader.R;
import com.belviren.reader.activity.BookInfoActivity;
import com.belviren.reader.activity.Fragment3Activity;
import com.belviren.reader.activity.SearchBookActivity;
import com.belviren.reader.core.bean.Recommend;
import com.belviren.reader.core.manager.CollectionsManager;
import com.belviren.reader.core.ui.ReadActivity;
import com.belviren.reader.core.ui.ScanLocalBookActivity;
import com.belviren.reader.core.utils.PreferenceHelper;
import com.belviren.reader.core.utils.ToastHelper;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class ShelfViewModel extends BaseViewModel {
    /**
     * The featured book, which is the first entry of the sorted collection. It is null after
     * refreshCollections finds no books. readCommand and the long-press dialog both act on it.
     */
    public Recommend.RecommendBooks currentBook;
    public Boolean isMultiSelect = false;
    //给RecyclerView添加ObservableList
    public ObservableList<BookItemViewModel> shelfItems = new ObservableArrayList<>();
    /**
     * Binds each BookItemViewModel into the shelfitem layout under variable id 1.
     */
    public ItemBinding<BookItemViewModel> shelfItemBinding = ItemBinding.of(1, R.layout.shelfitem);
    public ObservableField<String> bookTitle = new ObservableField<>("");
    public ObservableField<String> bookAuthor = new ObservableField<>("");
    public ObservableField<String> lastReadTime = new ObservableField<>("");
    public ObservableField<String> coverUri = new ObservableField<>("");
    public ObservableInt bookCardVisibility = new ObservableInt(View.GONE);
    public ObservableInt searchPromptVisibility = new ObservableInt(View.GONE);
    /**
     * Read from preferences once here; the colour RxBus handler reads it again after each change.
     */
    public ObservableInt colorStyle =new ObservableInt(PreferenceHelper.getInstance().getInt("colorStyle"));
    public Context context;
    public Drawable coverDrawable;

    public ShelfViewModel(Context context) {
        super(context);
        this.context = context;
        // Loading in the constructor fills the card fields and the list before the view binds to
        // them.
        refreshCollections();
        coverDrawable = ContextCompat.getDrawable(context, R.drawable.cover_default);
    }


    public BindingCommand scanLocalBookCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            context.startActivity(new Intent(context, ScanLocalBookActivity.class));
        }
    });
    public BindingCommand searchCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            Intent intent = new Intent(context, SearchBookActivity.class);
            context.startActivity(intent);
        }
    });
    public BindingCommand readCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            ReadActivity.startActivity(context,currentBook,currentBook.isFromSD);
        }
    });
    public BindingCommand fragment3Command = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            context.startActivity(new Intent(context, Fragment3Activity.class));
        }
    });
    public BindingCommand longClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            showLongClickDialog();
        }
    });
     /**
     * 用一个内部类定义界面上的ui开关状态
     */
     public class ShelfUiState
    {
        public ObservableBoolean isEditMode = new ObservableBoolean(false);
        public ObservableBoolean isLocalBook = new ObservableBoolean(false);
        public ObservableBoolean isColorPicking=new ObservableBoolean(false);
    }

    //封装一个界面发生改变的观察者
     public ShelfUiState uiState =new ShelfUiState();

    public BindingCommand toggleEditCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // The shelf is reloaded before the flag flips, so entering or leaving edit mode shows
            // the current collection.
            refreshCollections();
            //改变编辑模式状态
            uiState.isEditMode.set(!uiState.isEditMode.get());
        }
    });

    /**清空并重新拉取收藏列表**/
    void refreshCollections(){
        // Resetting currentBook first means an empty collection leaves no stale featured book;
        // calling selectAllCollection alone would keep the old one.
        shelfItems.clear();
        currentBook = null;
        selectAllCollection();
    }
    /**
     * 更新收藏列表
     */
    private void selectAllCollection() {
        // The first book fills the card and books from index 1 onward fill the list. With three
        // books the card shows book 0 and shelfItems holds two entries. With one book the list is
        // empty, and with none only the search prompt shows.
        List<Recommend.RecommendBooks> collectionListBySort = new CollectionsManager().getCollectionListBySort();
        if (collectionListBySort != null && collectionListBySort.size() > 0) {
            currentBook = collectionListBySort.get(0);
            bookTitle.set(currentBook.getTitle());
            bookAuthor.set("作者："+currentBook.getAuthor());
            lastReadTime.set("最近阅读时间："+currentBook.getRecentReadingTime());
            // Network books get their cover path appended to RetrofitClient.baseUrl. Books from
            // local storage use the default drawable, given as a resource URI so both cases share
            // coverUri.
            if(!currentBook.isFromSD){
                coverUri.set(RetrofitClient.baseUrl+currentBook.getCover());
            }else{
                coverUri.set(getResourcesUri(R.drawable.cover_default));
            }
            // With at least one book, bookCardVisibility is VISIBLE and searchPromptVisibility is
            // GONE. With no books it is the reverse.
            bookCardVisibility.set(View.VISIBLE);
            searchPromptVisibility.set(View.GONE);
        } else {
            bookCardVisibility.set(View.GONE);
            searchPromptVisibility.set(View.VISIBLE);
        }
        // Cleared again because the RxBus handlers call this method directly, without
        // refreshCollections; otherwise each message would append duplicates.
        shelfItems.clear();
        if (collectionListBySort!=null&&collectionListBySort.size()>1){
            for (int i=1;i<collectionListBySort.size();i++) {
                shelfItems.add(new BookItemViewModel(context,collectionListBySort.get(i)));
            }
        }
    }
    private String getResourcesUri(@DrawableRes int id) {
        Resources resources = context.getResources();
        return ContentResolver.SCHEME_ANDROID_RESOURCE +
                "://" +
                resources.getResourcePackageName(id) +
                "/" +
                resources.getResourceTypeName(id) +
                "/" +
                resources.getResourceEntryName(id);
    }

    /**显示删除缓存的dialog**/
    private void showDeleteCacheDialog(final List<Recommend.RecommendBooks> list) {
        // A one-element array so the listeners can change it. It starts true, so the single
        // delete-local-cache option is ticked. Its value when the user confirms is passed to
        // removeSome.
        final boolean[] checked = {true};
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context).setTitle(context.getString(R.string.remove_selected_book))
                .setMultiChoiceItems(new String[]{context.getString(R.string.delete_local_cache)}, checked, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        checked[0] = isChecked;
                    }
                })
                .setPositiveButton(context.getString(R.string.confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Removal runs off the main thread: showDialog runs first, removeSome runs
                        // in doInBackground, and the toast, reload and dismissDialog run back on
                        // the main thread.
                        new AsyncTask<String, String, String>() {
                            @Override
                            protected void onPreExecute() {
                                super.onPreExecute();
                                showDialog();
                            }

                            @Override
                            protected String doInBackground(String... strings) {
                                CollectionsManager.getInstance().removeSome(list, checked[0]);
                                return null;
                            }

                            @Override
                            protected void onPostExecute(String s) {
                                super.onPostExecute(s);
                                ToastHelper.showToast("成功移除书籍");
                                // shelfItems is null once the screen is destroyed, and then there
                                // is no shelf to reload. An emptied shelf leaves no current book.
                                if (shelfItems != null) {
                                    refreshCollections();
                                    dismissDialog();
                                }
                            }
                        }.execute();
                    }
                })
                .setNegativeButton(context.getString(R.string.cancel), null);
        dialogBuilder.create().show();
    }
    /**显示条目长按的dialog**/
    private void showLongClickDialog() {
        String[] choices;
        DialogInterface.OnClickListener onClickListener;

        // Looked up before the choices are built so the first label can be swapped further down.
        boolean isTop = CollectionsManager.getInstance().isTop(currentBook._id);
        // Local books get a list where index 0 removes the book. Network books get one where index
        // 0 opens BookInfoActivity with the book id under "bid" and index 1 removes it. Any other
        // index only closes the dialog.
        if (currentBook.isFromSD) {
            choices = context.getResources().getStringArray(R.array.recommend_item_long_click_choice_local);
            onClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int i) {
                    switch (i) {
                        case 0:
                            List<Recommend.RecommendBooks> list = new ArrayList<>();
                            list.add(currentBook);
                            showDeleteCacheDialog(list);
                            break;
                    }
                    dialog.dismiss();
                }
            };
        } else {
            choices = context.getResources().getStringArray(R.array.recommend_item_long_click_choice);
            onClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int i) {
                    switch (i) {
                        case 0:
                            Bundle bundle = new Bundle();
                            bundle.putString("bid", currentBook._id);
                            startActivity(BookInfoActivity.class, bundle);
                            break;
                        case 1:
                            List<Recommend.RecommendBooks> list = new ArrayList<>();
                            list.add(currentBook);
                            showDeleteCacheDialog(list);
                            break;
                    }
                    dialog.dismiss();
                }
            };
        }
        if (isTop) {
            // When the book is pinned, the first label switches to the cancle_top string.
            choices[0] = context.getString(R.string.cancle_top);
        }
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context).setTitle(currentBook.title)
                .setItems(choices, onClickListener)
                .setNegativeButton(null, null);
        dialogBuilder.create().show();
    }


    /**
     * 注册RxBus
     */
    @Override
    public void registerRxBus() {
        // Each subscription exists only after this runs. The book-info token does a full
        // refreshCollections. The shelf-item, reader-closed and scan tokens call
        // selectAllCollection, which keeps the old currentBook if the collection has become empty.
        super.registerRxBus();
        //订阅者参数通信
        RxBus.getDefault().register(context,"tOKEN_BookInfoReaderBook",String.class, new BindingConsumer<String>() {
            @Override
            public void call(String s) {
                refreshCollections();
            }
        });

    RxBus.getDefault().register(context,"Token_ShelfItemViewModel",String.class, new BindingConsumer<String>() {
        @Override
        public void call(String s) {
            selectAllCollection();
        }
    });

    RxBus.getDefault().register(context,"TOKEN_ReadActivity_onDestory",String.class, new BindingConsumer<String>() {
        @Override
        public void call(String s) {
            selectAllCollection();
        }
    });
        RxBus.getDefault().register(context,"Token_ScanLocalBookActivity",String.class, new BindingConsumer<String>() {
            @Override
            public void call(String s) {
                selectAllCollection();
            }
        });
        // The main-tab and sorts screens also register this token. Here it flips isColorPicking
        // and rereads the stored colorStyle, so bound views pick up the new colour.
        RxBus.getDefault().register(context,"Token_ActivityColorParItemViewModel",String.class, new BindingConsumer<String>() {
            @Override
            public void call(String s) {
                uiState.isColorPicking.set(!uiState.isColorPicking.get());
                colorStyle.set(PreferenceHelper.getInstance().getInt("colorStyle"));
            }
        });
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared before being dropped, so bound views are emptied first.
        shelfItems.clear();
        shelfItems = null;

    }

    }
