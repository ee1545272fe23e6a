/*
 * Binds one bookshelf cell to a BookItemViewModel: the cover image, the title text, and the click
 * and long-click commands on the root frame. Dirty bit 1 is set when the observed url field
 * changes, bit 2 when the view model is replaced, and bit 4 on invalidateAll. executeBindings
 * re-registers the url listener whenever any bit is set, then splits the work. Bits 2 or 4 (mask
 * 6) rewrite the drawable, commands and title, while any bit (mask 7) reloads the cover from the
 * url. A url change alone therefore reloads only the image and leaves the rest of the cell as it
 * was.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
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
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.liuzhuang.rcimageview.RoundCornerImageView;
import com.belviren.reader.R;
import com.belviren.reader.core.bean.Recommend;

public class ShelfItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final LinearLayout bookItemLayout;
    @NonNull
    public final ImageButton closeButton;
    @NonNull
    public final RoundCornerImageView coverImage;
    @Nullable
    private BookItemViewModel viewModel;
    @NonNull
    private final FrameLayout rootFrame;
    @NonNull
    public final TextView titleText;
    // Bit mask of the properties that still need to be rebound
    private long dirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        // The inner linear layout and the close button carry no expressions, so they are found by
        // id at indices 3 and 4. They are exposed only as public fields for callers to wire up.
        sViewsWithIds.put(R.id.bookItemLinearLayout, 3);
        sViewsWithIds.put(R.id.ib_close, 4);
    }

    public ShelfItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observable slot is tracked: slot 0, the view model's url field.
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 5, includedLayouts, sViewsWithIds);
        this.bookItemLayout = (LinearLayout) bindings[3];
        this.closeButton = (ImageButton) bindings[4];
        // Slots 0, 1 and 2 are the root frame, the cover and the title; all three are found
        // through binding tags, so their tags are cleared.
        this.coverImage = (RoundCornerImageView) bindings[1];
        this.coverImage.setTag(null);
        this.rootFrame = (FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        this.titleText = (TextView) bindings[2];
        this.titleText.setTag(null);
        setRootTag(root);
        // Replaces the initial -1 with bit 4, which is inside both masks 6 and 7, so the first
        // pass binds every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 4 over pending bits drops no work, since 4 alone triggers every branch of
            // executeBindings.
            this.dirtyFlags = 4L;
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
        // Variable id 1 is the only one accepted; other ids return false. An argument that is not
        // a BookItemViewModel makes the cast throw.
        if (1 == variableId) {
            setViewModel((BookItemViewModel) variable);
            variableSet = true;
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable BookItemViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 2 selects the mask-6 work and, through mask 7, the url re-registration and image
            // load.
            this.dirtyFlags |= 2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Nullable
    public BookItemViewModel getViewModel() {
        return this.viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered observable; any other slot returns false and marks
        // nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelUrl((ObservableField) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeViewModelUrl(ObservableField<String> viewModelUrl, int fieldId) {
        // Only fieldId 0 marks the url dirty; any other id returns false and leaves the flags
        // alone. Returning true makes the base class schedule a rebind.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        String viewModelUrlGet;
        Drawable viewModelCoverDrawable;
        BindingCommand viewModelLongClickCommand;
        BindingCommand viewModelClickCommand;
        String viewModelTitle;
        long dirtyFlags;
        // Flags are copied and cleared under the lock, so a url callback arriving mid-pass sets
        // bit 1 again and causes a further pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        BookItemViewModel viewModel = this.viewModel;
        if ((7 & dirtyFlags) != 0) {
            ObservableField<String> viewModelUrl = viewModel != null ? viewModel.url : null;
            // Runs on every dirty pass, so replacing the view model moves the listener from the
            // old url field to the new one. A null model registers null, which drops the old
            // listener.
            updateRegistration(0, viewModelUrl);
            if (viewModelUrl != null) {
                viewModelUrlGet = viewModelUrl.get();
            }
            else {
                // With no url field, null is handed to the image adapter below.
                viewModelUrlGet = null;
            }
            // Example: flags of 1 (url only) fail this test, so the drawable, commands and title
            // keep their last values; flags of 2 or 4 pass it.
            if ((6 & dirtyFlags) != 0) {
                Recommend.RecommendBooks viewModelBean;
                if (viewModel != null) {
                    viewModelLongClickCommand = viewModel.longClickCommand;
                    viewModelClickCommand = viewModel.clickCommand;
                    viewModelCoverDrawable = viewModel.coverDrawable;
                    viewModelBean = viewModel.bean;
                }
                else {
                    viewModelCoverDrawable = null;
                    viewModelClickCommand = null;
                    viewModelLongClickCommand = null;
                    viewModelBean = null;
                }
                // A null model or null bean leaves the title null, which shows as empty text.
                viewModelTitle = viewModelBean != null ? viewModelBean.getTitle() : null;
            }
            else {
                viewModelCoverDrawable = null;
                viewModelClickCommand = null;
                viewModelLongClickCommand = null;
                viewModelTitle = null;
            }
        }
        else {
            viewModelUrlGet = null;
            viewModelCoverDrawable = null;
            viewModelClickCommand = null;
            viewModelLongClickCommand = null;
            viewModelTitle = null;
        }
        if ((6 & dirtyFlags) != 0) {
            // The model's drawable is set before the uri call at the end of this pass, so when
            // both run the uri load comes last.
            ImageViewBindingAdapter.setImageDrawable(this.coverImage, viewModelCoverDrawable);
            // Both commands are bound to the root frame rather than to the cover or title view;
            // with no model they are bound as null.
            ViewAdapter.onLongClickCommand(this.rootFrame, viewModelLongClickCommand);
            ViewAdapter.onClickCommand(this.rootFrame, viewModelClickCommand, false);
            TextViewBindingAdapter.setText(this.titleText, viewModelTitle);
        }
        if ((7 & dirtyFlags) != 0) {
            // Runs for every dirty bit, including a url-only change. The trailing 0 is passed
            // through unchanged to ImageAdapter.
            ImageAdapter.setImageUri(this.coverImage, viewModelUrlGet, 0);
        }
    }

    @NonNull
    public static ShelfItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ShelfItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates shelfitem under the given parent and builds this binding; with
        // attachToRoot false, the parent only supplies layout parameters.
        return DataBindingUtil.inflate(inflater, R.layout.shelfitem, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ShelfItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ShelfItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so layout_ attributes on the XML root are not applied.
        return bind(inflater.inflate(R.layout.shelfitem, null, false), bindingComponent);
    }

    @NonNull
    public static ShelfItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ShelfItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged "layout/shelfitem_0" is accepted; any other view fails with a
        // RuntimeException naming the tag found.
        if ("layout/shelfitem_0".equals(view.getTag())) {
            return new ShelfItemBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
