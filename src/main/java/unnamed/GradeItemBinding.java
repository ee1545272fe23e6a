/*
 * Shows one sort name in a row and keeps its text colour live through an observed int. Three bits
 * drive executeBindings: 0x1 when textColor changes, 0x2 when a view model is set, and 0x4 on a
 * full refresh. Each pass takes and clears the bits, re-registers the observer on the current
 * textColor, and updates only the parts whose bits are set, so a colour change alone touches just
 * the text colour. The static inflate and bind methods create or check the view and construct the
 * binding, which schedules its first full pass.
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

/**
 * Binds grade2_item to a SortItemViewModel2. The sort name and click command go on the row, and the
 * text colour comes from the observable textColor.
 */
public class GradeItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.TextView nameText;
    // variables
    @Nullable
    private SortItemViewModel2 mViewModel;
    private long mDirtyFlags = -1L;
    public GradeItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {

        // One observed local field, id 0, the textColor ObservableInt.
        super(bindingComponent, root, 1);
        // Two views, the root row and the name text, both found by binding tag because no ids are
        // mapped.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);

				this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nameText = (android.widget.TextView) bindings[1];
        this.nameText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 passes both the 0x7 and the 0x6 masks, so a full refresh sets the colour,
                // the text and the click command.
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
        if (1 == variableId) {
            setViewModel((SortItemViewModel2) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable SortItemViewModel2 ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 passes both masks too, so a new view model rereads the colour as well as the
            // command and the sort name.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Nullable
    public SortItemViewModel2 getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTextColor((android.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTextColor(android.databinding.ObservableInt ViewModelTextColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Only fieldId 0 marks the colour bit, and returning true asks the base class
                    // for a rebind.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BindingCommand viewModelItemClickCommand = null;
        android.databinding.ObservableInt viewModelTextColor = null;
        String viewModelSortName = null;
        int viewModelTextColorGet = 0;
        com.belviren.reader.bean.Sorts viewModelSort = null;
        // Read once, outside the blocks, because both blocks below use it.
        SortItemViewModel2 viewModel = mViewModel;

        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.textColor
                    viewModelTextColor = viewModel.textColor;
                }

                // Registers on every dirty pass, so the observer moves to the textColor of the
                // current view model. With none, field 0 is left unregistered.
                updateRegistration(0, viewModelTextColor);


                // When textColor is null, viewModelTextColorGet keeps its starting value of 0, and
                // that value is what setTextColor receives.
                if (viewModelTextColor != null) {
                    // read viewModel.textColor.get()
                    viewModelTextColorGet = viewModelTextColor.get();
                }
        }
        // Worked case: a colour change alone gives flags 0x1, and 0x1 & 0x6 is 0. Neither the
        // command nor the sort is read, and the text and click handler stay as they were.
        if ((dirtyFlags & 0x6L) != 0) {



                if (viewModel != null) {
                    // read viewModel.itemClickCommand
                    viewModelItemClickCommand = viewModel.itemClickCommand;
                    // read viewModel.sort
                    viewModelSort = viewModel.sort;
                }


                // A view model with no sort still supplies its click command; only the name stays
                // null.
                if (viewModelSort != null) {
                    // read viewModel.sort.name
                    viewModelSortName = viewModelSort.getName();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // The command goes on the whole row, so a tap anywhere on it reaches the command, not
            // just a tap on the text.
            ViewAdapter.onClickCommand(this.mboundView0, viewModelItemClickCommand, false);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, viewModelSortName);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // With no view model or no textColor the colour is 0, which as an ARGB int is
            // fully transparent.
            this.nameText.setTextColor(viewModelTextColorGet);
        }
    }

    @NonNull
    public static GradeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static GradeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.grade2_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static GradeItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static GradeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.grade2_item, null, false), bindingComponent);
    }
    @NonNull
    public static GradeItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static GradeItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Checks for this layout's root tag. Any other view throws RuntimeException before the
        // constructor runs.
        if (!"layout/grade2_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new GradeItemBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.textColor
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
