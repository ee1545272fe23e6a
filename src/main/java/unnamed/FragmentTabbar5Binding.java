/*
 * Keeps a scrolling layout in step with a view model by recording pending changes as bits in
 * mDirtyFlags. setViewModel and the items-list callback each OR in a bit and ask for a rebind,
 * while invalidateAll resets the flags to the full-refresh bit. executeBindings later takes and
 * clears those bits under the lock, reads the view model once, and moves the list observer to the
 * current items. It then pushes only the values whose bits are set into the recycler view and the
 * refresh layout. The static inflate and bind methods lead to the constructor, which maps the
 * views and schedules the first full pass.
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
 * Binds fragment_tabbar5 to a BookPushFragmentViewModelB. The view model drives the list adapter and the
 * refresh and load-more commands. The banner pager and indicator are only looked up by id and get
 * no bindings.
 */
public class FragmentTabbar5Binding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // mapBindings puts these two views, found by id, at slots 3 and 4 of the bindings array.
        // Slots 0 to 2 are filled from the views that carry binding tags.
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
    private BookPushFragmentViewModelB mViewModel;
    /**
     * Starts with every bit set, but the constructor's invalidateAll narrows it to 0x4 before any
     * pass can run.
     */
    private long mDirtyFlags = -1L;
    public FragmentTabbar5Binding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {

        // The 1 is the number of observed local fields. Only id 0, the view model's
        // items, is ever registered.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);

				this.zoomIndicator = (com.zhengsr.viewpagerlib.indicator.ZoomIndicator) bindings[4];
        this.bannerViewPager = (com.zhengsr.viewpagerlib.view.BannerViewPager) bindings[3];
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Each tag is cleared once its view is mapped. setRootTag then links the root view back to
        // this binding.
        this.mboundView0.setTag(null);
        this.recyclerView = (RecyclerView) bindings[2];
        this.recyclerView.setTag(null);
        this.refreshLayout = (com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout) bindings[1];
        this.refreshLayout.setTag(null);
        setRootTag(root);
        // Requests the first pass with the full-refresh bit set, so the layout manager and line
        // manager are applied even if no view model is ever given.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x4 is set, yet that bit alone passes both the 0x7 and the 0x6 tests in
                // executeBindings, so a full pass also rebinds the adapter and the refresh
                // commands.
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
        // Only variable id 1 is known here, and a value of another type fails the cast with
        // ClassCastException. Any other id returns false, so the caller learns this layout has no
        // such variable.
        if (1 == variableId) {
            setViewModel((BookPushFragmentViewModelB) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable BookPushFragmentViewModelB ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 makes the next pass reread the items, the item binding and both commands.
            // notifyPropertyChanged(1) tells listeners on this binding that the variable changed.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Nullable
    public BookPushFragmentViewModelB getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelItems((ObservableList<Object>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelItems(ObservableList<Object> ViewModelItems, int fieldId) {
        // Only fieldId 0 marks the items bit, and returning true tells the base class a rebind is
        // needed.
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
            // The flags are read and zeroed under one lock, so a change that arrives while the
            // views are updated sets fresh bits for the next pass instead of being lost.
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
                BookPushFragmentViewModelB viewModel = mViewModel;


                viewModelNotNull = (viewModel) != (null);
                // Worked case: a list change alone gives flags 0x1, and 0x1 & 0x6 is 0. The
                // commands are therefore not read, and the refresh-layout block below is skipped
                // as well.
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

                // This runs on every dirty pass, so the observer follows whichever list the view
                // model now holds. A null list, as from a null view model, leaves field 0 with
                // nothing registered.
                updateRegistration(0, viewModelItems);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // These values depend on nothing from the view model, so they are set only on a full
            // refresh (bit 0x4) and not on each list change.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setLayoutManager(this.recyclerView, me.tatarka.bindingcollectionadapter2.LayoutManagers.linear());
            me.goldze.mvvmhabit.binding.viewadapter.recyclerview.ViewAdapter.setLineManager(this.recyclerView, me.goldze.mvvmhabit.binding.viewadapter.recyclerview.LineManagers.horizontal());
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Any dirty bit hands the current items and item binding to the adapter call, so list
            // changes reach the recycler view. No custom adapter, item ids or view holder factory
            // is passed.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.recyclerView, viewModelItemBinding, viewModelItems, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter) null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ItemIds)null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ViewHolderFactory)null);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            RefreshLayoutAdapter.onRefreshAndLoadMoreCommand(this.refreshLayout, viewModelRefreshCommand, viewModelLoadMoreCommand);
        }
    }

    @NonNull
    public static FragmentTabbar5Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentTabbar5Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_tabbar5, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentTabbar5Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentTabbar5Binding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_tabbar5, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentTabbar5Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentTabbar5Binding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root of this layout carries this tag. Any other view throws RuntimeException here,
        // before the constructor casts anything.
        if (!"layout/fragment_tabbar5_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentTabbar5Binding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.items
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
