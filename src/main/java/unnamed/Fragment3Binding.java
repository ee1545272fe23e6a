/*
 * Connects the fragment3 layout to a SortsViewModel. The static inflate and bind methods build the
 * binding, and the constructor captures five views and requests a full refresh. Changes arrive
 * through setViewModel, or through list listeners that onFieldChange routes to the two onChange
 * methods. Each of these only ORs a bit into mDirtyFlags and leaves the view updates to a later
 * executeBindings pass. That pass takes and clears the bits under the object's lock, then updates
 * only the views whose mask matches them. mDirtyFlags is the only state shared between the setters
 * and executeBindings.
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
 * Binds the fragment3 layout to a SortsViewModel. Two observable lists feed the sort and book-type
 * RecyclerViews, and searchCommand handles clicks on searchImage. The dirty bits are: 0x1 sortItems
 * contents changed, 0x2 bookTypeItems contents changed, 0x4 viewModel replaced, 0x8 full refresh.
 */
public class Fragment3Binding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the toolbar is located by resource id, at slot 4 of the bindings array. The other
        // slots are filled without an id lookup and, unlike the toolbar, have their tags cleared
        // in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 4);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    @NonNull
    private final android.widget.ImageView searchImage;
    @NonNull
    public final android.support.v7.widget.Toolbar toolbar;
    @NonNull
    private final android.support.v7.widget.RecyclerView sortRecyclerView;
    @NonNull
    private final android.support.v7.widget.RecyclerView bookTypeRecyclerView;
    // variables
    @Nullable
    private SortsViewModel viewModel;

    // runtime
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number passed to updateRegistration in executeBindings: 0 for
        // sortItems and 1 for bookTypeItems. Any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSortItems((android.databinding.ObservableList<SortItemViewModel>) object, fieldId);
            case 1 :
                return onChangeViewModelBookTypeItems((android.databinding.ObservableList<BookTypeItemViewModel>) object, fieldId);
        }
        return false;
    }
    /**
     * Returning true reports that the change matters. Only bit 0x1 is set, so the next pass reruns
     * just the sort-list steps, because 0x1 falls inside mask 0xd but outside masks 0xe and 0xc.
     */
    private boolean onChangeViewModelSortItems(android.databinding.ObservableList<SortItemViewModel> ViewModelSortItems, int fieldId) {
        // field id 0 stands for any change of the observed list
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 0x2, which only mask 0xe (the book-type list steps) includes, so a book-type
     * change leaves the sort list and the search click untouched.
     */
    private boolean onChangeViewModelBookTypeItems(android.databinding.ObservableList<BookTypeItemViewModel> ViewModelBookTypeItems, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    public Fragment3Binding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 is the number of observable slots this binding can register, matching the two
        // cases in onFieldChange.
        super(bindingComponent, root, 2);
        // Five slots: 0 is the root layout, 1 the search image, 2 and 3 the sort and book-type
        // RecyclerViews, and 4 the toolbar.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.searchImage = (android.widget.ImageView) bindings[1];
        this.searchImage.setTag(null);
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[4];
        this.sortRecyclerView = (android.support.v7.widget.RecyclerView) bindings[2];
        this.sortRecyclerView.setTag(null);
        this.bookTypeRecyclerView = (android.support.v7.widget.RecyclerView) bindings[3];
        this.bookTypeRecyclerView.setTag(null);
        setRootTag(root);
        // The field initializer has already set every bit. invalidateAll narrows that to 0x8, so
        // the first pass is a full refresh that includes the layout managers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR. Bit 0x8 lies inside every mask used in
                // executeBindings, so this single bit forces every step and any other bits would
                // add nothing.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings has not yet consumed a change.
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
            // The cast throws ClassCastException if id 1 is given an object that is not a
            // SortsViewModel. A null is accepted and clears the view model.
            setViewModel((SortsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable SortsViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 lies in masks 0xd, 0xe and 0xc. A new view model therefore rebinds both
            // lists, moves both list listeners and rewires the search click, but does not redo the
            // layout managers.
            mDirtyFlags |= 0x4L;
        }
        // Notifies observers of this binding that property 1, the viewModel variable, changed.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Nullable
    public SortsViewModel getViewModel() {
        return viewModel;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and zeroed inside one lock. A change that arrives during this
            // pass therefore sets a fresh bit and is handled by a later pass instead of being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        me.tatarka.bindingcollectionadapter2.ItemBinding viewModelSortItemBinding = null;
        android.databinding.ObservableList viewModelSortItems = null;
        me.tatarka.bindingcollectionadapter2.ItemBinding viewModelBookItemBinding = null;
        android.databinding.ObservableList viewModelBookTypeItems = null;
        // Reads the field once, so the whole pass works on one view model even if setViewModel
        // runs meanwhile.
        SortsViewModel viewModel = this.viewModel;
        BindingCommand viewModelSearchCommand = null;

        // 0xf is the union of all four bits, so this block is skipped only when nothing is dirty.
        if ((dirtyFlags & 0xfL) != 0) {


            // Mask 0xd is 0x1 | 0x4 | 0x8: a sortItems change, a new view model or a full refresh.
            // For example, with only 0x2 dirty, 0x2 & 0xd = 0, so the sort list is not re-read.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.sortItemBinding
                        viewModelSortItemBinding = viewModel.sortItemBinding;
                        // read viewModel.sortItems
                        viewModelSortItems = viewModel.sortItems;
                    }
                    // Moves the slot-0 listener to the current list. Without a view model the list
                    // is null, and slot 0 then observes nothing.
                    updateRegistration(0, viewModelSortItems);
            }
            // Mask 0xe is 0x2 | 0x4 | 0x8, the book-type counterpart of the sort block above.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.bookItemBinding
                        viewModelBookItemBinding = viewModel.bookItemBinding;
                        // read viewModel.bookTypeItems
                        viewModelBookTypeItems = viewModel.bookTypeItems;
                    }
                    updateRegistration(1, viewModelBookTypeItems);
            }


            // Mask 0xc is 0x4 | 0x8, so a change to the contents of either list never re-reads the
            // search command.
            if ((dirtyFlags & 0xcL) != 0) {
                if (viewModel != null) {
                    // read viewModel.searchCommand
                    viewModelSearchCommand = viewModel.searchCommand;
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0xcL) != 0) {

            // Without a view model the command passed here is null.
            ViewAdapter.onClickCommand(this.searchImage, viewModelSearchCommand, false);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Only a full refresh reaches here. The sort list gets a linear layout manager and the
            // book-type list a two-column grid, and both get horizontal line managers.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setLayoutManager(this.sortRecyclerView, me.tatarka.bindingcollectionadapter2.LayoutManagers.linear());
            me.goldze.mvvmhabit.binding.viewadapter.recyclerview.ViewAdapter.setLineManager(this.sortRecyclerView, me.goldze.mvvmhabit.binding.viewadapter.recyclerview.LineManagers.horizontal());
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setLayoutManager(this.bookTypeRecyclerView, me.tatarka.bindingcollectionadapter2.LayoutManagers.grid(2));
            me.goldze.mvvmhabit.binding.viewadapter.recyclerview.ViewAdapter.setLineManager(this.bookTypeRecyclerView, me.goldze.mvvmhabit.binding.viewadapter.recyclerview.LineManagers.horizontal());
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Only the item binding and the items vary between calls. The adapter, item-id and
            // view-holder-factory arguments are always null here.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.sortRecyclerView, viewModelSortItemBinding, viewModelSortItems, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter) null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ItemIds) null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ViewHolderFactory) null);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // Same call for the book-type list, using the values read under mask 0xe.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.bookTypeRecyclerView, viewModelBookItemBinding, viewModelBookTypeItems, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter) null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ItemIds) null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ViewHolderFactory) null);
        }
    }

    @NonNull
    public static Fragment3Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static Fragment3Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates fragment3 and returns its binding. The parent and attachToRoot
        // values are passed through unchanged.
        return DataBindingUtil.inflate(inflater, R.layout.fragment3, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static Fragment3Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static Fragment3Binding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then goes through bind so that the root tag
        // is checked.
        return bind(inflater.inflate(R.layout.fragment3, null, false), bindingComponent);
    }

    @NonNull
    public static Fragment3Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static Fragment3Binding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry the tag layout/fragment3_0. Any other tag, including null, throws
        // before a binding is built.
        if (!"layout/fragment3_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new Fragment3Binding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.sortItems
        flag 1 (0x2L): viewModel.bookTypeItems
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
