/*
 * Binds a view model's item list and its refresh commands to a banner-and-list layout, using a
 * long of dirty bits as the only record of what needs rebinding. Bit 0x1 is set when the watched
 * items list reports a change, 0x2 when a view model is set, and 0x4 when everything is
 * invalidated. Each call that sets a bit also requests a rebind. executeBindings copies and clears
 * the bits, rereads the view model, points the list observer at the current items, and updates the
 * recycler view and refresh layout in the blocks those bits select. Construction goes through the
 * static inflate and bind methods, which reach the constructor that schedules the first full pass.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableList;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belviren.reader.R;

/**
 * Binds fragment_tabbar6 to a BookPushFragmentViewModelC. The view model drives the list adapter and the
 * refresh and load-more commands. The banner pager and indicator are only looked up by id and get
 * no bindings.
 */
public class FragmentTabbar6Binding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Views with no binding expressions are found by id. These two land at indexes 3 and 4,
        // after the three tagged views at 0 to 2.
        sViewsWithIds.put(R.id.loop_viewpager, 3);
        sViewsWithIds.put(R.id.bottom_scale_layout, 4);
    }
    // views
    @NonNull
    public final com.zhengsr.viewpagerlib.indicator.ZoomIndicator zoomIndicator;
    @NonNull
    public final com.zhengsr.viewpagerlib.view.BannerViewPager bannerViewPager;
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout refreshLayout;
    // variables
    @Nullable
    private BookPushFragmentViewModelC mViewModel;
    /**
     * -1L sets all bits, but invalidateAll in the constructor replaces it with 0x4 before any
     * pass.
     */
    private long mDirtyFlags = -1L;
    public FragmentTabbar6Binding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {

        // One observed local field, id 0, which holds the view model's items.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);

				this.zoomIndicator = (com.zhengsr.viewpagerlib.indicator.ZoomIndicator) bindings[4];
        this.bannerViewPager = (com.zhengsr.viewpagerlib.view.BannerViewPager) bindings[3];
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Tags are cleared after mapping, and setRootTag then ties the root view to this binding.
        this.mboundView0.setTag(null);
        this.recyclerView = (RecyclerView) bindings[2];
        this.recyclerView.setTag(null);
        this.refreshLayout = (com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout) bindings[1];
        this.refreshLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A full pass needs only 0x4: 0x4 & 0x7 and 0x4 & 0x6 both equal 0x4, so every
                // block in executeBindings runs.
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
        // Any other id leaves the binding untouched and returns false. A value of the wrong type
        // fails the cast with ClassCastException.
        if (1 == variableId) {
            setViewModel((BookPushFragmentViewModelC) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable BookPushFragmentViewModelC ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Setting the view model, even to the same object or to null, forces the list and both
            // commands to be reread on the next pass.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Nullable
    public BookPushFragmentViewModelC getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only field 0 is ever registered, by updateRegistration in executeBindings. Other
                // ids return false and cause no rebind.
                return onChangeViewModelItems((ObservableList<Object>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelItems(ObservableList<Object> ViewModelItems, int fieldId) {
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
            // The copy and the reset share one lock with the setters, so bits set while the views
            // are being written survive for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableList<Object> viewModelItems = null;
        me.tatarka.bindingcollectionadapter2.ItemBinding viewModelItemBinding = null;
        BindingCommand viewModelRefreshCommand = null;
        BindingCommand viewModelLoadMoreCommand = null;

        if ((dirtyFlags & 0x7L) != 0) {

                // read viewModel != null
                boolean viewModelNotNull = false;
                viewModelItems = null;
                // read viewModel
                BookPushFragmentViewModelC viewModel = mViewModel;


                viewModelNotNull = (viewModel) != (null);
                // Commands are read only when the view model changed or on a full refresh. For a
                // list change alone, 0x1 & 0x6 is 0 and this step is skipped.
                if ((dirtyFlags & 0x6L) != 0 && viewModelNotNull) {




                    // read viewModel.refreshCommand
                    viewModelRefreshCommand = viewModel.refreshCommand;
                    // read viewModel.loadMoreCommand
                    viewModelLoadMoreCommand = viewModel.loadMoreCommand;
                }


                if (viewModel != null) {
                    // read viewModel.items
                    viewModelItems = viewModel.items;
                    // read viewModel.itemBinding
                    viewModelItemBinding = viewModel.itemBinding;
                }

                // Called on any dirty pass, so if the view model now holds a different list, the
                // old one stops being watched. Passing null leaves nothing watched.
                updateRegistration(0, viewModelItems);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Set only on a full refresh (bit 0x4), because the linear layout manager and
            // horizontal line manager do not come from the view model.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setLayoutManager(this.recyclerView, me.tatarka.bindingcollectionadapter2.LayoutManagers.linear());
            me.goldze.mvvmhabit.binding.viewadapter.recyclerview.ViewAdapter.setLineManager(this.recyclerView, me.goldze.mvvmhabit.binding.viewadapter.recyclerview.LineManagers.horizontal());
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Rerun for every dirty bit, so a change to the watched list reaches the recycler
            // view. No custom adapter, item ids or view holder factory is passed.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.recyclerView, viewModelItemBinding, viewModelItems, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter) null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ItemIds)null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ViewHolderFactory)null);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Runs for bits 0x2 and 0x4. Both commands are null here when there is no view model.
            RefreshLayoutAdapter.onRefreshAndLoadMoreCommand(this.refreshLayout, viewModelRefreshCommand, viewModelLoadMoreCommand);
        }
    }

    @NonNull
    public static FragmentTabbar6Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentTabbar6Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_tabbar6, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentTabbar6Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentTabbar6Binding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_tabbar6, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentTabbar6Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentTabbar6Binding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view whose tag matches this layout's root tag is accepted. Anything else throws
        // RuntimeException with the tag in the message.
        if (!"layout/fragment_tabbar6_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentTabbar6Binding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.items
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
