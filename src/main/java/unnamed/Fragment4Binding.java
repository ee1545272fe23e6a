/*
 * Binds the fragment4 layout to a HomeFragmentViewModel. It fills one RecyclerView from an
 * observable item list and wires the search image's click to the view model's search command. The
 * setters and the list listener only OR bits into mDirtyFlags: 0x1 when the items change, 0x2 when
 * the view model is replaced and 0x4 for a full refresh. executeBindings later takes and clears
 * those bits under the lock and updates the views their masks select. Five further image views and
 * the toolbar are found by resource id and exposed as fields, but get no bindings here.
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

public class Fragment4Binding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 3 to 8 are found by resource id. Slots 0 to 2 (the scroll view, search image and
        // recycler view) are filled without an id lookup and have their tags cleared in the
        // constructor.
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.fenleichangxiao, 4);
        sViewsWithIds.put(R.id.mianfeidaquan, 5);
        sViewsWithIds.put(R.id.remenzhuanti, 6);
        sViewsWithIds.put(R.id.huodongzhongxin, 7);
        sViewsWithIds.put(R.id.lipinzhongxin, 8);
    }
    // views
    @NonNull
    public final android.widget.ImageView activityImage;
    @NonNull
    public final android.widget.ImageView categoryImage;
    @NonNull
    public final android.widget.ImageView freeImage;
    @NonNull
    public final android.widget.ImageView giftImage;
    @NonNull
    public final android.widget.ImageView popularImage;
    @NonNull
    public final android.support.v7.widget.RecyclerView recyclerView;
    @NonNull
    private final android.widget.ImageView searchImage;
    @NonNull
    public final android.support.v7.widget.Toolbar toolbar;
    @NonNull
    private final android.widget.ScrollView scrollView;
    // variables
    @Nullable
    private HomeFragmentViewModel viewModel;

    // runtime
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the items list registered in executeBindings, is observed. Any other slot
        // id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelItems((android.databinding.ObservableList<AdItemViewModel>) object, fieldId);
        }
        return false;
    }
    /**
     * Marks bit 0x1. It falls inside mask 0x7 but outside 0x6, so a list change re-reads the items
     * and resets the adapter but does not touch the search click.
     */
    private boolean onChangeViewModelItems(android.databinding.ObservableList<AdItemViewModel> ViewModelItems, int fieldId) {
        // field id 0 stands for any change of the observed list
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public Fragment4Binding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observable slot, matching the single case in onFieldChange.
        super(bindingComponent, root, 1);
        // Nine slots in all. The assignments below show which view fills each index.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.activityImage = (android.widget.ImageView) bindings[7];
        this.categoryImage = (android.widget.ImageView) bindings[4];
        this.freeImage = (android.widget.ImageView) bindings[5];
        this.giftImage = (android.widget.ImageView) bindings[8];
        this.popularImage = (android.widget.ImageView) bindings[6];
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[2];
        this.recyclerView.setTag(null);
        this.scrollView = (android.widget.ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.searchImage = (android.widget.ImageView) bindings[1];
        this.searchImage.setTag(null);
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[3];
        setRootTag(root);
        // Replaces the all-ones initial value with 0x4, so the first pass sets the layout manager
        // as well.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies inside every mask used in executeBindings, so this bit alone drives a
                // complete pass.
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
        // 1 is the id of the viewModel variable
        if (1 == variableId) {
            // The cast throws ClassCastException for an object that is not a
            // HomeFragmentViewModel. A null clears the view model.
            setViewModel((HomeFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable HomeFragmentViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 lies in masks 0x7 and 0x6, so a new view model rebinds the list and the
            // search click but leaves the layout manager as it is.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Nullable
    public HomeFragmentViewModel getViewModel() {
        return viewModel;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and clear happen in one lock, so a change made during this pass is kept for the
            // next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        me.tatarka.bindingcollectionadapter2.ItemBinding viewModelItemBinding = null;
        android.databinding.ObservableList viewModelItems = null;
        HomeFragmentViewModel viewModel = this.viewModel;
        BindingCommand viewModelSearchCommand = null;

        // The items and item binding are read and re-registered for every dirty bit, including a
        // plain items change. For example, with only 0x1 dirty, 0x1 & 0x7 = 1 runs this block,
        // while 0x1 & 0x6 = 0 skips the command read below.
        if ((dirtyFlags & 0x7L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.itemBinding
                        viewModelItemBinding = viewModel.itemBinding;
                        // read viewModel.items
                        viewModelItems = viewModel.items;
                    }
                    // Moves the slot-0 listener to the current list. Without a view model the list
                    // is null and nothing is observed.
                    updateRegistration(0, viewModelItems);

            if ((dirtyFlags & 0x6L) != 0) {
                if (viewModel != null) {
                    // read viewModel.searchCommand
                    viewModelSearchCommand = viewModel.searchCommand;
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x4L) != 0) {

            // A two-column grid, set only on a full refresh.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setLayoutManager(this.recyclerView, me.tatarka.bindingcollectionadapter2.LayoutManagers.grid(2));
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // The adapter is reset on every pass with the item binding and items read above. Both
            // are null without a view model.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.recyclerView, viewModelItemBinding, viewModelItems, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter) null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ItemIds) null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ViewHolderFactory) null);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Reached only for a new view model or a full refresh. The command is null when there
            // is no view model.
            ViewAdapter.onClickCommand(this.searchImage, viewModelSearchCommand, false);
        }
    }

    @NonNull
    public static Fragment4Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static Fragment4Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates fragment4 and returns its binding, with the parent and
        // attachToRoot passed through.
        return DataBindingUtil.inflate(inflater, R.layout.fragment4, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static Fragment4Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static Fragment4Binding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then goes through bind so that the root tag is checked.
        return bind(inflater.inflate(R.layout.fragment4, null, false), bindingComponent);
    }

    @NonNull
    public static Fragment4Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static Fragment4Binding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any root tag other than layout/fragment4_0, including null, throws.
        if (!"layout/fragment4_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new Fragment4Binding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.items
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
