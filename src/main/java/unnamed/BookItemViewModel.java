/*
 * Each shelf row gets one instance built from a RecommendBooks bean; the constructor picks the
 * cover URL, and the two commands react to taps. The long-press command maps the tapped index
 * through removeIndex. A removal goes through a second dialog whose checkbox decides whether
 * cached content is deleted, and only then is the bus message sent.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.databinding.ObservableField;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

import com.belviren.reader.R;
import com.belviren.reader.activity.BookInfoActivity;
import com.belviren.reader.core.bean.Recommend;
import com.belviren.reader.core.manager.CollectionsManager;
import com.belviren.reader.core.ui.ReadActivity;

import java.util.Collections;

import me.goldze.mvvmhabit.base.BaseViewModel;

/**
 * One shelf row (shelfitem): the cover from url, the title from bean. A tap opens the reader; a
 * long press offers the same choices as the shelf's top card (details / remove for a network
 * book, remove for a local one) and a removal sends "Token_ShelfItemViewModel" so the shelf
 * reloads.
 */
public class BookItemViewModel extends BaseViewModel {
    public Recommend.RecommendBooks bean;
    /**
     * Holds the cover address that the row layout observes; it is set once, in the constructor.
     */
    public ObservableField<String> url = new ObservableField<>();
    public Drawable coverDrawable;

    public BookItemViewModel(Context context, Recommend.RecommendBooks bean) {
        super(context);
        this.bean = bean;
        // Loaded for every row, local or not, as the fallback image.
        coverDrawable = ContextCompat.getDrawable(context, R.drawable.cover_default);
        if (!bean.isFromSD) {
            // Network books join the server base with the cover path from the bean.
            url.set(RetrofitClient.baseUrl + bean.getCover());
        } else {
            Resources resources = context.getResources();
            url.set(ContentResolver.SCHEME_ANDROID_RESOURCE + "://"
                    + resources.getResourcePackageName(R.drawable.cover_default) + "/"
                    + resources.getResourceTypeName(R.drawable.cover_default) + "/"
                    + resources.getResourceEntryName(R.drawable.cover_default));
        }
    }

    public BindingCommand clickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Opens the reader for this bean and passes along whether it is a local book.
            ReadActivity.startActivity(context, bean, bean.isFromSD);
        }
    });

    public BindingCommand longClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Network books: item 0 opens the details, item 1 removes. Local books: item 0 removes.
            final int removeIndex = bean.isFromSD ? 0 : 1;
            String[] choices = context.getResources().getStringArray(bean.isFromSD
                    ? R.array.recommend_item_long_click_choice_local : R.array.recommend_item_long_click_choice);
            new AlertDialog.Builder(context).setTitle(bean.title)
                    .setItems(choices, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // The removal test runs first because for a local book removal is item
                            // 0; only network books reach the details branch, where item 0 opens
                            // BookInfoActivity.
                            if (which == removeIndex) {
                                showDeleteCacheDialog();
                            } else if (which == 0) {
                                Bundle bundle = new Bundle();
                                // The details screen receives the book's _id under the key bid.
                                bundle.putString("bid", bean._id);
                                startActivity(BookInfoActivity.class, bundle);
                            }
                        }
                    }).create().show();
        }
    });

    private void showDeleteCacheDialog() {
        // A one-element array lets the inner listener change the choice; it starts true, so the
        // cache is deleted unless the box is cleared.
        final boolean[] checked = {true};
        new AlertDialog.Builder(context).setTitle(context.getString(R.string.remove_selected_book))
                .setMultiChoiceItems(new String[]{context.getString(R.string.delete_local_cache)}, checked,
                        new DialogInterface.OnMultiChoiceClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                                checked[0] = isChecked;
                            }
                        })
                .setPositiveButton(context.getString(R.string.confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Removes only this book, and deletes its cached content when the box
                        // stayed checked.
                        CollectionsManager.getInstance().removeSome(Collections.singletonList(bean), checked[0]);
                        // Sent after the removal, so the shelf reloads a list that no longer holds
                        // the book.
                        RxBus.getDefault().send("", "Token_ShelfItemViewModel");
                    }
                })
                .setNegativeButton(context.getString(R.string.cancel), null)
                .create().show();
    }
}
