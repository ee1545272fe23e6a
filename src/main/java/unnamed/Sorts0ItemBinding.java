/*
 * Binds one sort-category row to a SortItemViewModel. The row background and the text colour
 * follow two ObservableInt fields, while the name and the click command come from the model's
 * Sorts object. The constructor marks everything dirty, and field callbacks and setViewModel OR in
 * their own bits. executeBindings then redoes only the parts whose mask matches: 13 for the
 * background, 12 for the name and click, and 14 for the text colour. A colour change therefore
 * repaints only its own property, while replacing the model or invalidating redoes all three.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.Converters;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belviren.reader.R;
import com.belviren.reader.bean.Sorts;

/**
 * Binds a SortItemViewModel to the sorts0_item row. Dirty bits: 1 means backgroundColor changed, 2 means
 * textColor changed, 4 means the view model was replaced, 8 means everything was
 * invalidated.
 */
public class Sorts0ItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Every view here has a binding expression, so no view is found by id alone.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @Nullable
    private SortItemViewModel viewModel;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView nameText;
    // Bit mask of the properties that still need to be rebound
    private long dirtyFlags = -1L;

    public Sorts0ItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Two observable fields are tracked: slot 0 for backgroundColor and slot 1 for
        // textColor.
        super(bindingComponent, root, 2);
        // The two view slots are 0, the root layout, and 1, the name text.
        Object[] bindings = mapBindings(bindingComponent, root, 2, includedLayouts, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameText = (TextView) bindings[1];
        this.nameText.setTag(null);
        setRootTag(root);
        // Bit 8 from invalidateAll replaces the initial -1 and is inside masks 12, 13 and 14, so
        // the first pass sets the background, name, click and text colour.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 8 alone satisfies every mask, so overwriting other pending bits drops no work.
            this.dirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit means a pass is still owed; only a finished executeBindings resets the
            // flags to zero.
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
        // Only variable id 1 is accepted; other ids return false. An argument that is not a
        // SortItemViewModel makes the cast throw.
        if (1 == variableId) {
            setViewModel((SortItemViewModel) variable);
            variableSet = true;
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable SortItemViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 4 is inside all three masks, so a new model re-registers both colour fields and
            // rewrites every property.
            this.dirtyFlags |= 4L;
        }
        // Listeners learn that variable 1 changed; the views update only when the scheduled
        // executeBindings runs.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Nullable
    public SortItemViewModel getViewModel() {
        return this.viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot numbers match the updateRegistration calls in executeBindings: 0 is
        // backgroundColor and 1 is textColor. Any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelBackgroundColor((ObservableInt) object, fieldId);
            case 1 :
                return onChangeViewModelTextColor((ObservableInt) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeViewModelBackgroundColor(ObservableInt viewModelBackgroundColor, int fieldId) {
        // Only fieldId 0 counts as a change; other ids return false and leave the flags unchanged.
        // Returning true makes the base class schedule a rebind.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Worked example: when backgroundColor changes, dirty becomes 1. Only mask 13 (1|4|8)
            // matches, so just the background is reset.
            this.dirtyFlags |= 1L;
        }
        return true;
    }

    private boolean onChangeViewModelTextColor(ObservableInt viewModelTextColor, int fieldId) {
        // Example: when textColor changes, dirty becomes 2, and only mask 14 (2|4|8) of the three
        // matches, so just setTextColor runs.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Flags are copied and cleared under the lock, so a colour callback during the pass
            // sets its bit again and causes another pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        ObservableInt viewModelBackgroundColor = null;
        String viewModelSortsName = null;
        // Defaults to 0, so a missing model or field paints colour 0, which is fully transparent.
        int viewModelBackgroundColorGet = 0;
        BindingCommand viewModelClickCommand = null;
        SortItemViewModel viewModel = this.viewModel;
        int viewModelTextColorGet;
        // 15 is the union of all four bits, so any pending change enters this block.
        if ((15 & dirtyFlags) != 0) {
            if ((13 & dirtyFlags) != 0) {
                if (viewModel != null) {
                    viewModelBackgroundColor = viewModel.backgroundColor;
                }
                // Registered before reading, so later changes to backgroundColor call back into slot 0.
                // Registering null clears the old registration.
                updateRegistration(0, viewModelBackgroundColor);
                if (viewModelBackgroundColor != null) {
                    viewModelBackgroundColorGet = viewModelBackgroundColor.get();
                }
            }
            // Bits 1 and 2 are not in 12, so colour changes leave the name and click command
            // untouched.
            if ((12 & dirtyFlags) != 0) {
                Sorts viewModelSorts;
                if (viewModel != null) {
                    viewModelClickCommand = viewModel.clickCommand;
                    viewModelSorts = viewModel.sorts;
                }
                else {
                    viewModelSorts = null;
                }
                if (viewModelSorts != null) {
                    // A null model or null Sorts leaves the name null, which shows as empty text.
                    viewModelSortsName = viewModelSorts.getName();
                }
            }
            if ((14 & dirtyFlags) != 0) {
                ObservableInt viewModelTextColor;
                if (viewModel != null) {
                    viewModelTextColor = viewModel.textColor;
                }
                else {
                    viewModelTextColor = null;
                }
                // Same pattern as slot 0: the current textColor field is observed before it is
                // read, and registering null drops the old listener.
                updateRegistration(1, viewModelTextColor);
                if (viewModelTextColor != null) {
                    viewModelTextColorGet = viewModelTextColor.get();
                }
                else {
                    // Zero reaches setTextColor unchanged, making the text transparent when no
                    // colour field exists.
                    viewModelTextColorGet = 0;
                }
            }
            else {
                viewModelTextColorGet = 0;
            }
        }
        else {
            viewModelClickCommand = null;
            viewModelBackgroundColorGet = 0;
            viewModelSortsName = null;
            viewModelTextColorGet = 0;
        }
        if ((13 & dirtyFlags) != 0) {
            // Converters.convertColorToDrawable wraps the int in a ColorDrawable. For example,
            // 0xFFFFFFFF gives opaque white and 0 gives a transparent background.
            ViewBindingAdapter.setBackground(this.rootLayout, Converters.convertColorToDrawable(viewModelBackgroundColorGet));
        }
        if ((12 & dirtyFlags) != 0) {
            // The click command is bound to the whole row layout; with no model it is bound as
            // null.
            ViewAdapter.onClickCommand(this.rootLayout, viewModelClickCommand, false);
            TextViewBindingAdapter.setText(this.nameText, viewModelSortsName);
        }
        if ((14 & dirtyFlags) != 0) {
            // The packed ARGB int goes straight to TextView.setTextColor with no resource lookup.
            this.nameText.setTextColor(viewModelTextColorGet);
        }
    }

    @NonNull
    public static Sorts0ItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static Sorts0ItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates sorts0_item under the given parent and builds this binding;
        // with attachToRoot false, the parent only supplies layout parameters.
        return DataBindingUtil.inflate(inflater, R.layout.sorts0_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static Sorts0ItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static Sorts0ItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so layout_ attributes on the XML root are not applied.
        return bind(inflater.inflate(R.layout.sorts0_item, null, false), bindingComponent);
    }

    @NonNull
    public static Sorts0ItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static Sorts0ItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged "layout/sorts0_item_0" is accepted; any other view fails with a
        // RuntimeException naming the tag found.
        if ("layout/sorts0_item_0".equals(view.getTag())) {
            return new Sorts0ItemBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
