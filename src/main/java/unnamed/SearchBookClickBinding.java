/*
 * Binds a four-view row layout to one BookLikeItemViewModel. setViewModel and invalidateAll set
 * bits in mDirtyFlags and ask for a rebind. executeBindings later takes and clears those bits
 * under the lock, reads the view model once, and pushes the click command, cover drawable, cover
 * URL, name and author text into the views. No observable field is tracked, so later changes
 * inside the view model reach the row only through another setViewModel or invalidateAll. The
 * static inflate and bind methods are the ways to get an instance.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belviren.reader.R;
import com.belviren.reader.bean.BookLike;

/**
 * Binds one item_searchbookclick row (a result of a submitted search) to a BookLikeItemViewModel:
 * cover, name and author of the book, and a tap on the row that runs clickCommand.
 */
public class SearchBookClickBinding extends ViewDataBinding  {

    /**
     * Null, because the layout includes no other layouts and maps no id-only views besides the
     * four bound ones.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final ImageView coverImage;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView authorText;
    // variables
    @Nullable
    private BookLikeItemViewModel mViewModel;

    public SearchBookClickBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 tells the base class there are no observable fields to watch, which is why
        // onFieldChange never has work.
        super(bindingComponent, root, 0);
        // Collects the four bound views of the inflated tree. Positions 0 to 3 fix the casts
        // below, so reordering them in the layout breaks these casts.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Each view's tag is cleared once the view has been mapped.
        this.mboundView0.setTag(null);
        this.coverImage = (ImageView) bindings[1];
        this.coverImage.setTag(null);
        this.nameText = (TextView) bindings[2];
        this.nameText.setTag(null);
        this.authorText = (TextView) bindings[3];
        this.authorText.setTag(null);
        // Stores this binding on the root, so DataBindingUtil can hand it back for that view
        // later.
        setRootTag(root);
        // Schedules the first executeBindings, so the row is bound even before any view model is
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR: the all-ones starting value is replaced by the
                // single bit 0x2, which executeBindings tests through the 0x3 mask.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This stays true from any setViewModel or invalidateAll until the next
            // executeBindings zeroes the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 1 is accepted, and any other id returns false with nothing changed. A value of
        // another type fails the cast with ClassCastException.
        if (1 == variableId) {
            setViewModel((BookLikeItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable BookLikeItemViewModel ViewModel) {
        // The field is written before the flag, so the rebind that the flag triggers sees the new
        // model. Null is allowed and leaves the command, drawable and name null.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies callbacks registered on this binding that variable 1 changed.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Nullable
    public BookLikeItemViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so nothing ever marks the binding dirty from here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing the flags in one locked step means a setViewModel during this
            // pass sets a fresh bit and gets its own rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BookLike viewModelBookLike = null;
        String viewModelBookLikeImgurl = null;
        String viewModelBookLikeName = null;
        String viewModelBookLikeAuth = null;
        String viewModelCoverUrl = null;
        String viewModelAuthorString = null;
        Drawable viewModelCoverDrawable = null;
        BindingCommand viewModelClickCommand = null;
        // The model is copied to a local once, so the whole pass uses the same model even if
        // setViewModel runs meanwhile.
        BookLikeItemViewModel viewModel = mViewModel;

        // Either bit (new view model, or invalidateAll) recomputes every value. There is no finer
        // split, because all values come from the one variable.
        if ((dirtyFlags & 0x3L) != 0) {

            // read RetrofitClient.imageBaseUrl
            String retrofitClientImageBaseUrl = RetrofitClient.imageBaseUrl;
            if (viewModel != null) {
                // read viewModel.bookLike
                viewModelBookLike = viewModel.bookLike;
                // read viewModel.coverDrawable
                viewModelCoverDrawable = viewModel.coverDrawable;
                // read viewModel.clickCommand
                viewModelClickCommand = viewModel.clickCommand;
            }
            // With a null model or bookLike, the three strings stay null, and Java concatenation
            // below appends the text null to the base URL and to the author prefix.
            if (viewModelBookLike != null) {
                // read viewModel.bookLike.imgurl
                viewModelBookLikeImgurl = viewModelBookLike.getImgurl();
                // read viewModel.bookLike.name
                viewModelBookLikeName = viewModelBookLike.getName();
                // read viewModel.bookLike.auth
                viewModelBookLikeAuth = viewModelBookLike.getAuth();
            }
            // RetrofitClient.imageBaseUrl + viewModel.bookLike.imgurl
            viewModelCoverUrl = retrofitClientImageBaseUrl + viewModelBookLikeImgurl;
            // @string/auth + viewModel.bookLike.auth
            viewModelAuthorString = this.authorText.getResources().getString(R.string.auth) + viewModelBookLikeAuth;
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // The listener sits on the root LinearLayout, so a tap anywhere on the row runs
            // clickCommand.
            ViewAdapter.onClickCommand(this.mboundView0, viewModelClickCommand, false);
            // The default cover shows until the image from the server has loaded.
            ImageViewBindingAdapter.setImageDrawable(this.coverImage, viewModelCoverDrawable);
            // The URL is RetrofitClient.imageBaseUrl followed directly by imgurl with no separator
            // added. For example, base B and imgurl x.jpg give Bx.jpg.
            ImageAdapter.setImageUri(this.coverImage, viewModelCoverUrl, 0);
            TextViewBindingAdapter.setText(this.nameText, viewModelBookLikeName);
            // The author line is the R.string.auth text directly followed by auth, with no space
            // added.
            TextViewBindingAdapter.setText(this.authorText, viewModelAuthorString);
        }
    }

    @NonNull
    public static SearchBookClickBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SearchBookClickBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates item_searchbookclick under root, attaching it only if asked,
        // and returns the binding of its root view.
        return DataBindingUtil.inflate(inflater, R.layout.item_searchbookclick, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static SearchBookClickBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SearchBookClickBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so no parent layout params apply, then binds the new view.
        return bind(inflater.inflate(R.layout.item_searchbookclick, null, false), bindingComponent);
    }
    @NonNull
    public static SearchBookClickBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SearchBookClickBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root inflated from item_searchbookclick carries this tag. A view from any other
        // layout throws here.
        if (!"layout/item_searchbookclick_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SearchBookClickBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
