/*
 * Connects the inflated fragment_tabbar1 view tree to a BookPushViewModel through Android data
 * binding. The constructor captures six views. Later, executeBindings copies the model's item
 * list, item binding and three commands onto the recycler view, the "more" text and the refresh
 * layout. The shared state is the mDirtyFlags bit set. setViewModel raises 0x2, a change to the
 * observed items list raises 0x1 through onFieldChange, and invalidateAll sets 0x4. Each pass
 * takes and clears those bits under the instance lock and runs only the view updates whose masks
 * match.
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
import android.widget.TextView;

import com.belviren.reader.R;

/**
 * Binds fragment_tabbar1 to a BookPushViewModel: the push list, the refresh and load-more
 * commands, and the "more" text that opens the categories. The banner pager and its indicator
 * are only looked up by id; the fragment fills them.
 */
public class FragmentTabbar1Binding extends ViewDataBinding {
    /**
     * There are no included layouts, so mapBindings receives null here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives id-only views a slot in the bindings array: the pager takes slot 4 and the indicator
     * slot 5.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.loop_viewpager, 4);
        sViewsWithIds.put(R.id.bottom_scale_layout, 5);
    }
    // views
    @NonNull
    public final com.zhengsr.viewpagerlib.indicator.ZoomIndicator zoomIndicator;
    @NonNull
    public final com.zhengsr.viewpagerlib.view.BannerViewPager bannerViewPager;
    /**
     * The root view in slot 0, kept only so its tag can be cleared.
     */
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    public final TextView moreText;
    @NonNull
    public final RecyclerView recyclerView;
    /**
     * Slot 1; it receives the refresh and load-more commands in executeBindings.
     */
    @NonNull
    public final com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout refreshLayout;
    // variables
    @Nullable
    private BookPushViewModel mViewModel;

    /**
     * bind checks the root tag before calling this, so a root from another layout never gets here
     * through bind.
     */
    public FragmentTabbar1Binding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 1 observed field: items (local id 0).
        super(bindingComponent, root, 1);
        // Six slots: the tagged views fill 0 to 3, and the two views found through sViewsWithIds
        // fill 4 and 5.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.zoomIndicator = (com.zhengsr.viewpagerlib.indicator.ZoomIndicator) bindings[5];
        this.bannerViewPager = (com.zhengsr.viewpagerlib.view.BannerViewPager) bindings[4];
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // The binding tag has done its job in mapBindings, so it is cleared once the view is
        // captured.
        this.mboundView0.setTag(null);
        this.refreshLayout = (com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout) bindings[1];
        this.refreshLayout.setTag(null);
        this.moreText = (TextView) bindings[2];
        this.moreText.setTag(null);
        this.recyclerView = (RecyclerView) bindings[3];
        this.recyclerView.setTag(null);
        // Stores this binding on the root so it can be looked up from the view later.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * This assigns the flags rather than OR-ing them, so after construction only 0x4 is left of
     * the all-ones start value. That is enough, because every block in executeBindings tests a
     * mask that contains 0x4, and a full pass still runs.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * Returns true while any dirty bit waits; executeBindings resets the field to zero.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only variable id 1, the view model, is accepted. Any other id returns false and changes
     * nothing, and a value of the wrong type fails the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setViewModel((BookPushViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Null is allowed; the next pass then hands null commands, a null list and a null item binding
     * to the views.
     */
    public void setViewModel(@Nullable BookPushViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifies this binding's own property listeners under id 1, the same id that setVariable
        // accepts.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Nullable
    public BookPushViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Local id 0 is the items list registered by updateRegistration; no other id is registered
     * here.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelItems((ObservableList<Object>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 counts: it sets 0x1 so the next pass re-reads the items and resets the
     * adapter. A true result lets the base class schedule that pass; other ids return false.
     */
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
        // Copying and clearing under the lock means bits raised while views are updated land in
        // the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableList<Object> viewModelItems = null;
        me.tatarka.bindingcollectionadapter2.ItemBinding viewModelItemBinding = null;
        BindingCommand viewModelRefreshCommand = null;
        BindingCommand viewModelLoadMoreCommand = null;
        BindingCommand viewModelOpenFragment3Command = null;
        BookPushViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x7L) != 0) {

            // An items-only change (0x1) skips these reads and leaves the commands null, but every
            // call that uses them is behind the same 0x6 test.
            if ((dirtyFlags & 0x6L) != 0) {
                if (viewModel != null) {
                    // read viewModel.refreshCommand
                    viewModelRefreshCommand = viewModel.refreshCommand;
                    // read viewModel.loadMoreCommand
                    viewModelLoadMoreCommand = viewModel.loadMoreCommand;
                    // read viewModel.openFragment3Command
                    viewModelOpenFragment3Command = viewModel.openFragment3Command;
                }
            }
            if (viewModel != null) {
                // read viewModel.items
                viewModelItems = viewModel.items;
                // read viewModel.itemBinding
                viewModelItemBinding = viewModel.itemBinding;
            }
            // Moves the list listener to this list, or drops it when the list is null, so later
            // list changes reach onFieldChange as local id 0.
            updateRegistration(0, viewModelItems);
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {

            // Example: after setViewModel alone, dirtyFlags is 0x2, so this runs, the setup block
            // below is skipped, and the adapter and refresh calls run.
            ViewAdapter.onClickCommand(this.moreText, viewModelOpenFragment3Command, false);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // 0x4 comes only from invalidateAll, so the layout and line managers are installed
            // once per full invalidation, not on each model change.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setLayoutManager(this.recyclerView, me.tatarka.bindingcollectionadapter2.LayoutManagers.linear());
            me.goldze.mvvmhabit.binding.viewadapter.recyclerview.ViewAdapter.setLineManager(this.recyclerView, me.goldze.mvvmhabit.binding.viewadapter.recyclerview.LineManagers.horizontal());
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // This runs on every pass. With dirtyFlags 0x1 from a list change, it is the only view
            // update made.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.recyclerView, viewModelItemBinding, viewModelItems, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter) null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ItemIds) null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ViewHolderFactory) null);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            RefreshLayoutAdapter.onRefreshAndLoadMoreCommand(this.refreshLayout, viewModelRefreshCommand, viewModelLoadMoreCommand);
        }
    }

    /**
     * Uses the default binding component.
     */
    @NonNull
    public static FragmentTabbar1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentTabbar1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_tabbar1, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentTabbar1Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and then goes through the tag check in bind.
     */
    @NonNull
    public static FragmentTabbar1Binding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_tabbar1, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentTabbar1Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentTabbar1Binding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws RuntimeException for any view whose tag is not this layout's root tag, for
        // example a view inflated from another layout.
        if (!"layout/fragment_tabbar1_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentTabbar1Binding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.items
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
