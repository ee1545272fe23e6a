/*
 * Keeps activity_color_par in step with a ColorListViewModel: a grid of colour items, a click
 * command on the search text and a toolbar background painted from the selected colour. Changes to
 * the colour list set bit 0x1 and changes to the selected colour set 0x2. A new view model sets
 * 0x4 and invalidateAll sets 0x8. executeBindings takes and clears that mask under the lock and
 * redoes only the sections whose masks include a set bit. The grid's layout manager is set only on
 * a full rebind, while the adapter receives the list again whenever the list or the view model
 * changes.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableInt;
import android.databinding.ObservableList;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.Converters;
import android.databinding.adapters.ViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belviren.reader.R;

/**
 * Binds activity_color_par to a ColorListViewModel: the colour grid, the search text in the
 * toolbar, and the toolbar's background, which follows the chosen colour.
 */
public class ActivityColorParBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView searchText;
    @NonNull
    public final RecyclerView recyclerView;
    // variables
    @Nullable
    private ColorListViewModel mViewModel;

    public ActivityColorParBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 observed fields: colorItems (local id 0) and selectedColorStyle (local id 1).
        super(bindingComponent, root, 2);
        // Four tagged views, all found by tag since no id table is given; each cast below depends
        // on its slot holding a view of that type.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.toolbar = (Toolbar) bindings[1];
        this.toolbar.setTag(null);
        this.searchText = (TextView) bindings[2];
        this.searchText.setTag(null);
        this.recyclerView = (RecyclerView) bindings[3];
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * 0x8 appears in every mask tested by executeBindings (0xf, 0xc, 0xd, 0xe, 0x8), so the next
     * pass rebinds everything, including the grid layout manager.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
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
            setViewModel((ColorListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x4 is in 0xc, 0xd and 0xe but not in 0x8. A new view model therefore rebinds the search
     * command, the adapter and the toolbar colour, but keeps the existing layout manager.
     */
    public void setViewModel(@Nullable ColorListViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Nullable
    public ColorListViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Slot 0 is colorItems and slot 1 is selectedColorStyle, as registered in executeBindings; any
     * other slot returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelColorItems((ObservableList<ColorItemViewModel>) object, fieldId);
            case 1 :
                return onChangeViewModelSelectedColorStyle((ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelColorItems(ObservableList<ColorItemViewModel> ViewModelColorItems, int fieldId) {
        // A change reported under id 0 marks the list dirty, which reruns the 0xd section and
        // gives the adapter the list again.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSelectedColorStyle(ObservableInt ViewModelSelectedColorStyle, int fieldId) {
        // Bit 0x2 falls only in the 0xf and 0xe masks, so a new colour reruns nothing but the
        // toolbar background.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies and zeroes the mask under the lock, so changes made during the pass set new bits for
     * the next one.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        me.tatarka.bindingcollectionadapter2.ItemBinding viewModelItemBinding = null;
        ObservableList<ColorItemViewModel> viewModelColorItems = null;
        ObservableInt viewModelSelectedColorStyle = null;
        int viewModelSelectedColorStyleGet = 0;
        BindingCommand viewModelSearchCommand = null;
        ColorListViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0xfL) != 0) {

            if ((dirtyFlags & 0xcL) != 0) {
                if (viewModel != null) {
                    // read viewModel.searchCommand
                    viewModelSearchCommand = viewModel.searchCommand;
                }
            }
            // itemBinding is read together with colorItems because setAdapter needs both, so a
            // list change alone (0x1) rereads both.
            if ((dirtyFlags & 0xdL) != 0) {
                if (viewModel != null) {
                    // read viewModel.itemBinding
                    viewModelItemBinding = viewModel.itemBinding;
                    // read viewModel.colorItems
                    viewModelColorItems = viewModel.colorItems;
                }
                // Watches the list now in use; a null list leaves slot 0 unwatched.
                updateRegistration(0, viewModelColorItems);
            }
            if ((dirtyFlags & 0xeL) != 0) {
                if (viewModel != null) {
                    // read viewModel.selectedColorStyle
                    viewModelSelectedColorStyle = viewModel.selectedColorStyle;
                }
                updateRegistration(1, viewModelSelectedColorStyle);
                // Without a view model or field the colour stays 0, which as an ARGB value is
                // fully transparent.
                if (viewModelSelectedColorStyle != null) {
                    // read viewModel.selectedColorStyle.get()
                    viewModelSelectedColorStyleGet = viewModelSelectedColorStyle.get();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0xeL) != 0) {

            // The toolbar takes the chosen colour as soon as a colour is picked.
            ViewBindingAdapter.setBackground(this.toolbar, Converters.convertColorToDrawable(viewModelSelectedColorStyleGet));
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // Set only for a new view model or a full rebind, matching the 0xc read above.
            ViewAdapter.onClickCommand(this.searchText, viewModelSearchCommand, false);
        }
        // Only the full-rebind bit reaches this section, which sets a four-column grid.
        if ((dirtyFlags & 0x8L) != 0) {

            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setLayoutManager(this.recyclerView, me.tatarka.bindingcollectionadapter2.LayoutManagers.grid(4));
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Passes no custom adapter, item ids or view-holder factory, only the item binding and
            // the list.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.recyclerView, viewModelItemBinding, viewModelColorItems, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter) null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ItemIds) null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ViewHolderFactory) null);
        }
    }

    @NonNull
    public static ActivityColorParBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityColorParBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_color_par, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityColorParBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityColorParBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_color_par, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityColorParBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Throws a RuntimeException unless the root carries the tag layout/activity_color_par_0.
     */
    @NonNull
    public static ActivityColorParBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/activity_color_par_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityColorParBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.colorItems
        flag 1 (0x2L): viewModel.selectedColorStyle
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
