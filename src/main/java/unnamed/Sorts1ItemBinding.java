/*
 * Binds one book-type tile to a BookTypeItemViewModel. The root layout gets the click command, and
 * the text shows the type's sname. The cover gets the model's drawable and then an image from a
 * URL built from RetrofitClient.imageBaseUrl plus the type's image path. Bit 1 marks a replaced
 * view model and bit 2 a full invalidation; both fall under mask 3, so every pass with pending
 * work rewrites all four. Nothing is observed, so later edits inside the model appear only after
 * setViewModel1 or invalidateAll.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.liuzhuang.rcimageview.RoundCornerImageView;
import com.belviren.reader.R;
import com.belviren.reader.bean.BookByTypes;

public class Sorts1ItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @Nullable
    private BookTypeItemViewModel viewModel;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final RoundCornerImageView coverImage;
    @NonNull
    private final TextView nameText;
    // Bit mask of the properties that still need to be rebound
    private long dirtyFlags = -1L;

    public Sorts1ItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observable slots: no field of the model is watched for changes.
        super(bindingComponent, root, 0);
        // The three slots are 0 root layout, 1 cover image and 2 name text; all are found by
        // binding tags, whose values are then cleared.
        Object[] bindings = mapBindings(bindingComponent, root, 3, includedLayouts, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.coverImage = (RoundCornerImageView) bindings[1];
        this.coverImage.setTag(null);
        this.nameText = (TextView) bindings[2];
        this.nameText.setTag(null);
        setRootTag(root);
        // Replaces the initial -1 with bit 2, so the first pass binds all views before any model
        // is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 alone satisfies mask 3, so assigning over pending bits drops no work.
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
            else {
                return false;
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet;
        // This layout's model variable uses id 2, not 1, and is set through setViewModel1; other
        // ids return false. A wrong object type makes the cast throw.
        if (2 == variableId) {
            setViewModel1((BookTypeItemViewModel) variable);
            variableSet = true;
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel1(@Nullable BookTypeItemViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        // Notifies id 2, matching setVariable, then schedules the pass that reads the new model.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Nullable
    public BookTypeItemViewModel getViewModel1() {
        return this.viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered, so no field callback ever marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        String viewModel1BookTypeSname;
        Drawable viewModel1CoverDrawable;
        String coverUrl;
        BindingCommand viewModel1ClickCommand;
        long dirtyFlags;
        String viewModel1BookTypeImgurl = null;
        synchronized (this) {
            // Flags are copied and cleared under the lock, so a setViewModel1 during the pass
            // schedules another one instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        BookTypeItemViewModel viewModel = this.viewModel;
        if ((3 & dirtyFlags) != 0) {
            // The base URL is read from the static field on each pass, so a change to it reaches a
            // tile only when that tile rebinds.
            String imageBaseUrl = RetrofitClient.imageBaseUrl;
            BookByTypes viewModel1BookType;
            if (viewModel != null) {
                viewModel1CoverDrawable = viewModel.coverDrawable;
                viewModel1BookType = viewModel.bookType;
                viewModel1ClickCommand = viewModel.clickCommand;
            }
            else {
                viewModel1ClickCommand = null;
                viewModel1BookType = null;
                viewModel1CoverDrawable = null;
            }
            if (viewModel1BookType != null) {
                viewModel1BookTypeSname = viewModel1BookType.getSname();
                // The image path is read only when bookType is present; otherwise it keeps its
                // null initial value.
                viewModel1BookTypeImgurl = viewModel1BookType.getImgurl();
            }
            else {
                viewModel1BookTypeSname = null;
            }
            // Plain concatenation with no separator inserted. For example, a base of "img/" and a
            // path of "a.png" give "img/a.png", so any slash must already be in one of the two
            // parts.
            coverUrl = imageBaseUrl + viewModel1BookTypeImgurl;
        }
        else {
            viewModel1BookTypeSname = null;
            coverUrl = null;
            viewModel1CoverDrawable = null;
            viewModel1ClickCommand = null;
        }
        if ((3 & dirtyFlags) != 0) {
            ViewAdapter.onClickCommand(this.rootLayout, viewModel1ClickCommand, false);
            // The model's drawable is set before the uri call, so the uri load is the last change
            // to the cover in each pass.
            ImageViewBindingAdapter.setImageDrawable(this.coverImage, viewModel1CoverDrawable);
            ImageAdapter.setImageUri(this.coverImage, coverUrl, 0);
            TextViewBindingAdapter.setText(this.nameText, viewModel1BookTypeSname);
        }
    }

    @NonNull
    public static Sorts1ItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static Sorts1ItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates sorts1_item under the given parent and builds this binding;
        // with attachToRoot false, the parent only supplies layout parameters.
        return DataBindingUtil.inflate(inflater, R.layout.sorts1_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static Sorts1ItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static Sorts1ItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so layout_ attributes on the XML root are not applied.
        return bind(inflater.inflate(R.layout.sorts1_item, null, false), bindingComponent);
    }

    @NonNull
    public static Sorts1ItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static Sorts1ItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged "layout/sorts1_item_0" is accepted; any other view fails with a
        // RuntimeException naming the tag found.
        if ("layout/sorts1_item_0".equals(view.getTag())) {
            return new Sorts1ItemBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
