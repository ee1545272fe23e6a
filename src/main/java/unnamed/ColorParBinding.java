/*
 * Keeps the itemcolorpar cell in step with a ColorItemViewModel through a dirty word whose bits
 * are 0x1 for a currentColor change, 0x2 for a new view model and 0x4 for a full rebind.
 * setViewModel, onFieldChange and invalidateAll set bits and schedule a rebind. executeBindings
 * then takes and clears the word and touches only the views those bits select.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.Converters;
import android.databinding.adapters.ViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.belviren.reader.R;

/**
 * Binds one itemcolorpar cell to a ColorItemViewModel: the swatch shows currentColor and a tap
 * on the cell runs selectCommand.
 */
public class ColorParBinding extends ViewDataBinding  {

    /**
     * Both are null: nothing is included and no view is found by id alone, so mapBindings finds
     * both views by their binding tags.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    public final View colorView;
    // variables
    @Nullable
    private ColorItemViewModel mViewModel;

    public ColorParBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 1 observed field: currentColor (local id 0).
        super(bindingComponent, root, 1);
        // Two slots: 0 is the root FrameLayout, 1 the swatch.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.colorView = (View) bindings[1];
        this.colorView.setTag(null);
        setRootTag(root);
        // Sets the full-rebind bit, so the first pass binds both views before any view model
        // exists.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the word rather than ORing into it: every mask in executeBindings
                // includes 0x4, so this bit alone selects all of it.
                mDirtyFlags = 0x4L;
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
        // Only variable id 1, the id setViewModel announces, is accepted; other ids return false
        // and change nothing.
        if (1 == variableId) {
            setViewModel((ColorItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable ColorItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 makes the next pass reread selectCommand and currentColor from the new
            // object; a null view model drops the color listener and passes null and 0 on.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Nullable
    public ColorItemViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCurrentColor((ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelCurrentColor(ObservableInt ViewModelCurrentColor, int fieldId) {
        // Field id 0 is the all-properties id that ObservableInt.set reports; returning true has
        // the base class schedule a rebind, and any other id leaves the word as it was.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshots and zeroes the word in one lock, so a change arriving mid-pass sets a
            // fresh bit for a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableInt viewModelCurrentColor = null;
        int viewModelCurrentColorGet = 0;
        BindingCommand viewModelSelectCommand = null;
        ColorItemViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x7L) != 0) {

            // selectCommand has no listener, so it is reread only on 0x2 or 0x4; a bare color
            // change skips both this read and the click binding below.
            if ((dirtyFlags & 0x6L) != 0) {
                if (viewModel != null) {
                    // read viewModel.selectCommand
                    viewModelSelectCommand = viewModel.selectCommand;
                }
            }
            if (viewModel != null) {
                // read viewModel.currentColor
                viewModelCurrentColor = viewModel.currentColor;
            }
            // Moves local id 0's listener to this currentColor, dropping one held on an earlier
            // view model's field; null only drops it.
            updateRegistration(0, viewModelCurrentColor);
            if (viewModelCurrentColor != null) {
                // read viewModel.currentColor.get()
                viewModelCurrentColorGet = viewModelCurrentColor.get();
            }
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {

            ViewAdapter.onClickCommand(this.mboundView0, viewModelSelectCommand, false);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Runs on any bit: e.g. currentColor set to 0xFFFF0000 sets 0x1, the 0x6 blocks are
            // skipped, and colorView alone gets a red ColorDrawable; a null model or field gives
            // 0, which is transparent.
            ViewBindingAdapter.setBackground(this.colorView, Converters.convertColorToDrawable(viewModelCurrentColorGet));
        }
    }

    @NonNull
    public static ColorParBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ColorParBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.itemcolorpar, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ColorParBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ColorParBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.itemcolorpar, null, false), bindingComponent);
    }
    @NonNull
    public static ColorParBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ColorParBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view lacking the itemcolorpar root tag gets a RuntimeException naming the tag it has.
        if (!"layout/itemcolorpar_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ColorParBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.currentColor
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
