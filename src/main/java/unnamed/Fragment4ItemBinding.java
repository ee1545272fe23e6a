/*
 * Binds one ad item layout to an AdItemViewModel. The root layout's click goes to the item's click
 * command. The rounded image gets the cover drawable and an image address built from
 * RetrofitClient.imageBaseUrl and the ad's image path. No fields are observed, so only
 * setViewModel (bit 0x1) and invalidateAll (bit 0x2) mark the binding dirty, and executeBindings
 * treats both bits alike. The static inflate and bind methods create the binding after checking
 * the root tag.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belviren.reader.R;

public class Fragment4ItemBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No view is looked up by id. Both slots are filled without one, and their tags are
        // cleared in the constructor.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final com.android.liuzhuang.rcimageview.RoundCornerImageView adImage;
    // variables
    @Nullable
    private AdItemViewModel viewModel;

    // runtime
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor declares no observable slots and nothing is registered, so there is
        // never a field change to report.
        return false;
    }

    public Fragment4ItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 0 observable slots, consistent with onFieldChange always returning false.
        super(bindingComponent, root, 0);
        // Two slots: 0 is the root layout and 1 the rounded ad image.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.adImage = (com.android.liuzhuang.rcimageview.RoundCornerImageView) bindings[1];
        this.adImage.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The full-refresh bit. It is handled exactly like a view model change.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 1 is the id of the viewModel variable
        if (1 == variableId) {
            setViewModel((AdItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable AdItemViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Either bit triggers the same complete rebind, so replacing the view model costs as
            // much as invalidateAll.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Nullable
    public AdItemViewModel getViewModel() {
        return viewModel;
    }

    @Override
    protected void executeBindings() {
        android.graphics.drawable.Drawable viewModelCoverDrawable = null;
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copy and clear happen together under the lock, so a setViewModel during this pass
            // leaves its bit for the next pass.
            mDirtyFlags = 0;
        }
        AdItemViewModel viewModel = this.viewModel;
        BindingCommand viewModelClickCommand = null;
        String imageUrl = null;

        // Either bit re-reads all three properties together. RetrofitClient.imageBaseUrl is read on every pass,
        // even with no view model.
        if ((dirtyFlags & 0x3L) != 0) {
                String imageBaseUrl = RetrofitClient.imageBaseUrl;
                com.belviren.reader.bean.Ad viewModelAd = null;
                if (viewModel != null) {
                    // The ad, click command and cover drawable are read together, so all three
                    // always come from the same view model.
                    viewModelAd = viewModel.ad;
                    viewModelClickCommand = viewModel.clickCommand;
                    viewModelCoverDrawable = viewModel.coverDrawable;
                }

                // read base url + ad.imgurl
                imageUrl = imageBaseUrl + (viewModelAd != null ? viewModelAd.getImgurl() : null);
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // All three view updates share the 0x3 mask, so each pass rewires the click, sets the
            // drawable and then calls setImageUri with the built address and 0, in that order.
            ViewAdapter.onClickCommand(this.rootLayout, viewModelClickCommand, false);
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.adImage, viewModelCoverDrawable);
            ImageAdapter.setImageUri(this.adImage, imageUrl, 0);
        }
    }

    @NonNull
    public static Fragment4ItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static Fragment4ItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates fragment4_item and returns its binding, with the parent and
        // attachToRoot passed through.
        return DataBindingUtil.inflate(inflater, R.layout.fragment4_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static Fragment4ItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static Fragment4ItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then goes through bind so that the root tag is checked.
        return bind(inflater.inflate(R.layout.fragment4_item, null, false), bindingComponent);
    }

    @NonNull
    public static Fragment4ItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static Fragment4ItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any root tag other than layout/fragment4_item_0, including null, throws.
        if (!"layout/fragment4_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new Fragment4ItemBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
