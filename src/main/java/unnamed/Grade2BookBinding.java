/*
 * Connects the activity_grade2_book layout to a ProductListViewModel. The constructor maps
 * fourteen views. setViewModel and nine observable listeners set bits in dirtyFlags, and
 * executeBindings later reads those bits to copy only the changed values into the views. Bits 0x1
 * to 0x100 each belong to one observable: the title, six colour ints, the grade list and the book
 * list. Bit 0x200 marks a new view model and 0x400 a full invalidation. Every read and write block
 * tests its own bit together with 0x600, so a new model or invalidateAll refreshes every view.
 * dirtyFlags is read and changed under synchronized(this).
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ObservableList;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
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

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.belviren.reader.R;

/**
 * Covers the unchecked casts in onFieldChange, where the incoming object is cast to parameterised
 * ObservableField and ObservableList types.
 */
@SuppressWarnings("unchecked")
public class Grade2BookBinding extends ViewDataBinding {

    /**
     * The layout includes no other layouts, so null goes to mapBindings.
     */
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    /**
     * Slots 11 to 13 hold views that are found by id alone. The lower slots hold views that carry
     * bindings; the constructor clears their tags with setTag(null).
     */
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.toolbar, 11);
        viewsWithIds.put(R.id.grade2LinearLayout, 12);
        viewsWithIds.put(R.id.grade2LinearLayout1, 13);
    }

    @NonNull
    public final LinearLayout grade2LinearLayout;

    @NonNull
    public final LinearLayout grade2LinearLayout1;

    /**
     * Each bit marks one pending change. The initial -1 sets every bit, but the constructor's
     * invalidateAll replaces it with 0x400 before any binding pass runs.
     */
    private long dirtyFlags = -1L;

    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    private final TextView toolbarTitleText;

    @NonNull
    private final RecyclerView linearRecyclerView;

    @NonNull
    private final TextView orderByDownloadCountText;

    @NonNull
    private final TextView orderByScoreText;

    @NonNull
    private final TextView allBookText;

    @NonNull
    private final RecyclerView gridRecyclerView;

    @NonNull
    private final TextView filterAllText;

    @NonNull
    private final TextView filterFreeText;

    @NonNull
    private final TextView filterPaidText;

    /**
     * When viewModel is null, executeBindings passes null lists, null commands and colour 0 to the
     * views.
     */
    @Nullable
    private ProductListViewModel viewModel;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TwinklingRefreshLayout refreshLayout;

    @Nullable
    public ProductListViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Sets 0x200 and notifies property id 1, the same id that setVariable accepts. Views change
     * only when the scheduled executeBindings runs. Because 0x200 is in every mask, that pass
     * re-reads every value and moves each listener slot onto the new model's observables.
     */
    public void setViewModel(@Nullable ProductListViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }



    /**
     * The 9 passed to super is the number of listener slots, which matches localFieldIds 0 to 8 in
     * onFieldChange. The casts expect each view type at its slot, so a layout with other view
     * types fails with ClassCastException. invalidateAll at the end ensures the first pass also
     * sets up the layout managers.
     */
    public Grade2BookBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
       super(bindingComponent, root, 9);
        final Object[] bindings = mapBindings(bindingComponent, root, 14, includedLayouts, viewsWithIds);
        this.grade2LinearLayout = (LinearLayout) bindings[12];
        this.grade2LinearLayout1 = (LinearLayout) bindings[13];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.toolbarTitleText = (TextView) bindings[1];
        this.toolbarTitleText.setTag(null);
        this.linearRecyclerView = (RecyclerView) bindings[10];
        this.linearRecyclerView.setTag(null);
        this.orderByDownloadCountText = (TextView) bindings[3];
        this.orderByDownloadCountText.setTag(null);
        this.orderByScoreText = (TextView) bindings[4];
        this.orderByScoreText.setTag(null);
        this.allBookText = (TextView) bindings[5];
        this.allBookText.setTag(null);
        this.gridRecyclerView = (RecyclerView) bindings[6];
        this.gridRecyclerView.setTag(null);
        this.filterAllText = (TextView) bindings[7];
        this.filterAllText.setTag(null);
        this.filterFreeText = (TextView) bindings[8];
        this.filterFreeText.setTag(null);
        this.filterPaidText = (TextView) bindings[9];
        this.filterPaidText.setTag(null);
        this.toolbar = (Toolbar) bindings[11];
        this.refreshLayout = (TwinklingRefreshLayout) bindings[2];
        this.refreshLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Assigns 0x400 rather than OR-ing it in. This is enough because 0x400 is part of every mask
     * in executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x400L;
        }
        requestRebind();
    }

    /**
     * Returns true from any change or invalidation until the next executeBindings clears the
     * flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only variable id 1 is accepted. Any other id returns false and changes nothing. A value of
     * the wrong type for id 1 throws ClassCastException from the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setViewModel((ProductListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The slot numbers here must match those given to updateRegistration in executeBindings. For
     * example, slot 3 is the sortScoreColor int and routes to bit 0x8. An unknown slot returns
     * false, which means no change was recorded.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTitle((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeViewModelSortDownloadColor((ObservableInt) object, fieldId);
            case 2 :
                return onChangeViewModelFilterPaidColor((ObservableInt) object, fieldId);
            case 3 :
                return onChangeViewModelSortScoreColor((ObservableInt) object, fieldId);
            case 4 :
                return onChangeViewModelAllBookColor((ObservableInt) object, fieldId);
            case 5 :
                return onChangeViewModelFilterAllColor((ObservableInt) object, fieldId);
            case 6 :
                return onChangeViewModelFilterFreeColor((ObservableInt) object, fieldId);
            case 7 :
                return onChangeViewModelGradeItems((ObservableList<SortItemViewModel2>) object, fieldId);
            case 8 :
                return onChangeViewModelBookItems((ObservableList<BookByTypesItemViewModel>) object, fieldId);
        }
        return false;
    }
    /**
     * Each of these handlers records its bit only when fieldId is 0 and returns true so the caller
     * schedules a rebind. Any other fieldId is ignored.
     */
    private boolean onChangeViewModelTitle(ObservableField<String> ViewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSortDownloadColor(ObservableInt ViewModelSortDownloadColor, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFilterPaidColor(ObservableInt ViewModelFilterPaidColor, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSortScoreColor(ObservableInt ViewModelSortScoreColor, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAllBookColor(ObservableInt ViewModelAllBookColor, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFilterAllColor(ObservableInt ViewModelFilterAllColor, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFilterFreeColor(ObservableInt ViewModelFilterFreeColor, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 7 is the grade list. It sets 0x80, which later triggers only the gridRecyclerView
     * adapter block.
     */
    private boolean onChangeViewModelGradeItems(ObservableList<SortItemViewModel2> ViewModelGradeItems, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 8 is the book list. It sets 0x100, which later triggers only the linearRecyclerView
     * adapter block.
     */
    private boolean onChangeViewModelBookItems(ObservableList<BookByTypesItemViewModel> ViewModelBookItems, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock. A change that arrives during this pass
        // then sets fresh bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ObservableField<String> viewModelTitle = null;
        String viewModelTitleGet = null;
        me.tatarka.bindingcollectionadapter2.ItemBinding viewModelGradeItemBinding = null;
        BindingCommand viewModelRefresh = null;
        BindingCommand viewModelLoadMore = null;
        me.tatarka.bindingcollectionadapter2.ItemBinding viewModelBookItemBinding = null;
        int viewModelSortScoreColorGet = 0;
        ProductListViewModel viewModel = this.viewModel;
        int viewModelFilterAllColorGet = 0;
        int viewModelSortDownloadColorGet = 0;
        int viewModelFilterPaidColorGet = 0;
        BindingCommand viewModelOrderByDownloads = null;
        BindingCommand viewModelFilterAll = null;
        BindingCommand viewModelAllBooks = null;
        BindingCommand viewModelOrderByScore = null;
        int viewModelAllBookColorGet = 0;
        BindingCommand viewModelFilterFree = null;
        BindingCommand viewModelFilterPaid = null;
        int viewModelFilterFreeColorGet = 0;
        ObservableList<BookByTypesItemViewModel> viewModelBookItems = null;
        ObservableList<SortItemViewModel2> viewModelGradeItems = null;

        // 0x7ff covers all eleven bits. Every mask below lies inside it, so with no bit set the
        // whole pass does nothing.
        if ((dirtyFlags & 0x7ffL) != 0) {


            if ((dirtyFlags & 0x601L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle = viewModel.title;
                    }
                    // Moves listener slot 0 onto the current title field. With a null view model
                    // the title is null and the slot is unregistered.
                    updateRegistration(0, viewModelTitle);


                    // A null title leaves viewModelTitleGet null, and that null is what setText
                    // receives below.
                    if (viewModelTitle != null) {
                        // read viewModel.title.get()
                        viewModelTitleGet = viewModelTitle.get();
                    }
            }
            // The six colour blocks follow one pattern: read the ObservableInt, register its slot,
            // then take get(). A null view model or null colour object leaves the value at 0,
            // which setTextColor treats as a fully transparent colour.
            if ((dirtyFlags & 0x602L) != 0) {
                    ObservableInt viewModelSortDownloadColor = null;

                    if (viewModel != null) {
                        // read viewModel.sortDownloadColor
                        viewModelSortDownloadColor = viewModel.sortDownloadColor;
                    }
                    updateRegistration(1, viewModelSortDownloadColor);

                    if (viewModelSortDownloadColor != null) {
                        viewModelSortDownloadColorGet = viewModelSortDownloadColor.get();
                    }
            }
            if ((dirtyFlags & 0x604L) != 0) {
                    ObservableInt viewModelFilterPaidColor = null;

                    if (viewModel != null) {
                        // read viewModel.filterPaidColor
                        viewModelFilterPaidColor = viewModel.filterPaidColor;
                    }
                    updateRegistration(2, viewModelFilterPaidColor);

                    if (viewModelFilterPaidColor != null) {
                        viewModelFilterPaidColorGet = viewModelFilterPaidColor.get();
                    }
            }
            if ((dirtyFlags & 0x608L) != 0) {
                    ObservableInt viewModelSortScoreColor = null;

                    if (viewModel != null) {
                        // read viewModel.sortScoreColor
                        viewModelSortScoreColor = viewModel.sortScoreColor;
                    }
                    updateRegistration(3, viewModelSortScoreColor);

                    if (viewModelSortScoreColor != null) {
                        viewModelSortScoreColorGet = viewModelSortScoreColor.get();
                    }
            }
            if ((dirtyFlags & 0x610L) != 0) {
                    ObservableInt viewModelAllBookColor = null;

                    if (viewModel != null) {
                        // read viewModel.allBookColor
                        viewModelAllBookColor = viewModel.allBookColor;
                    }
                    updateRegistration(4, viewModelAllBookColor);

                    if (viewModelAllBookColor != null) {
                        viewModelAllBookColorGet = viewModelAllBookColor.get();
                    }
            }
            if ((dirtyFlags & 0x620L) != 0) {
                    ObservableInt viewModelFilterAllColor = null;

                    if (viewModel != null) {
                        // read viewModel.filterAllColor
                        viewModelFilterAllColor = viewModel.filterAllColor;
                    }
                    updateRegistration(5, viewModelFilterAllColor);

                    if (viewModelFilterAllColor != null) {
                        viewModelFilterAllColorGet = viewModelFilterAllColor.get();
                    }
            }
            if ((dirtyFlags & 0x640L) != 0) {
                    ObservableInt viewModelFilterFreeColor = null;

                    if (viewModel != null) {
                        // read viewModel.filterFreeColor
                        viewModelFilterFreeColor = viewModel.filterFreeColor;
                    }
                    updateRegistration(6, viewModelFilterFreeColor);

                    if (viewModelFilterFreeColor != null) {
                        viewModelFilterFreeColorGet = viewModelFilterFreeColor.get();
                    }
            }


            // The commands are plain fields, not observables. They are read only when the model is
            // replaced or all bindings are invalidated, so reassigning a command on the same model
            // is not seen until then.
            if ((dirtyFlags & 0x600L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.orderByDownloads
                        viewModelOrderByDownloads = viewModel.orderByDownloads;
                        // read viewModel.filterAll
                        viewModelFilterAll = viewModel.filterAll;
                        // read viewModel.allBooks
                        viewModelAllBooks = viewModel.allBooks;
                        // read viewModel.orderByScore
                        viewModelOrderByScore = viewModel.orderByScore;
                        // read viewModel.filterFree
                        viewModelFilterFree = viewModel.filterFree;
                        // read viewModel.filterPaid
                        viewModelFilterPaid = viewModel.filterPaid;
                        // read viewModel.refresh
                        viewModelRefresh = viewModel.refresh;
                        // read viewModel.loadMore
                        viewModelLoadMore = viewModel.loadMore;
                    }
            }
            // gradeItems and gradeItemBinding are read together and feed gridRecyclerView, not
            // linearRecyclerView.
            if ((dirtyFlags & 0x680L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.gradeItemBinding
                        viewModelGradeItemBinding = viewModel.gradeItemBinding;
                        // read viewModel.gradeItems
                        viewModelGradeItems = viewModel.gradeItems;
                    }
                    // The slot is registered even when the list is null, so any earlier list stops
                    // reporting changes to this binding.
                    updateRegistration(7, viewModelGradeItems);
            }
            if ((dirtyFlags & 0x700L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.bookItemBinding
                        viewModelBookItemBinding = viewModel.bookItemBinding;
                        // read viewModel.bookItems
                        viewModelBookItems = viewModel.bookItems;
                    }
                    updateRegistration(8, viewModelBookItems);
            }
        }
        if ((dirtyFlags & 0x700L) != 0) {

            // linearRecyclerView shows bookItems through bookItemBinding. A null list or
            // binding is passed straight to the adapter setter.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.linearRecyclerView, viewModelBookItemBinding, viewModelBookItems, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter) null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ItemIds) null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ViewHolderFactory) null);
        }
        if ((dirtyFlags & 0x680L) != 0) {

            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.gridRecyclerView, viewModelGradeItemBinding, viewModelGradeItems, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter) null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ItemIds) null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ViewHolderFactory) null);
        }
        // All six click commands and the refresh/load-more pair are rebound together, and only on
        // 0x200 or 0x400.
        if ((dirtyFlags & 0x600L) != 0) {

            ViewAdapter.onClickCommand(this.orderByDownloadCountText, viewModelOrderByDownloads, false);
            ViewAdapter.onClickCommand(this.orderByScoreText, viewModelOrderByScore, false);
            ViewAdapter.onClickCommand(this.allBookText, viewModelAllBooks, false);
            ViewAdapter.onClickCommand(this.filterAllText, viewModelFilterAll, false);
            ViewAdapter.onClickCommand(this.filterFreeText, viewModelFilterFree, false);
            ViewAdapter.onClickCommand(this.filterPaidText, viewModelFilterPaid, false);
            // The refresh and load-more commands are handed over in one call, so both are replaced
            // even when only one of them differs.
            RefreshLayoutAdapter.onRefreshAndLoadMoreCommand(this.refreshLayout, viewModelRefresh, viewModelLoadMore);
        }
        if ((dirtyFlags & 0x610L) != 0) {

            // Example: if only allBookColor changes, the dirty flags are 0x10, and only this
            // setTextColor runs.
            this.allBookText.setTextColor(viewModelAllBookColorGet);
        }
        if ((dirtyFlags & 0x602L) != 0) {

            // For example, after setViewModel the flags are 0x200. Since 0x200 & 0x602 is nonzero,
            // this colour is applied along with the other five.
            this.orderByDownloadCountText.setTextColor(viewModelSortDownloadColorGet);
        }
        if ((dirtyFlags & 0x620L) != 0) {

            this.filterAllText.setTextColor(viewModelFilterAllColorGet);
        }
        if ((dirtyFlags & 0x604L) != 0) {

            this.filterPaidText.setTextColor(viewModelFilterPaidColorGet);
        }
        if ((dirtyFlags & 0x640L) != 0) {

            this.filterFreeText.setTextColor(viewModelFilterFreeColorGet);
        }
        if ((dirtyFlags & 0x608L) != 0) {

            this.orderByScoreText.setTextColor(viewModelSortScoreColorGet);
        }
        if ((dirtyFlags & 0x601L) != 0) {

            // Runs for bit 0x1 (a new title value) as well as for a new model or an invalidation.
            TextViewBindingAdapter.setText(this.toolbarTitleText, viewModelTitleGet);
        }
        if ((dirtyFlags & 0x400L) != 0) {
            // one-time setup of layout managers and dividers

            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setLayoutManager(this.linearRecyclerView, me.tatarka.bindingcollectionadapter2.LayoutManagers.linear());
            me.goldze.mvvmhabit.binding.viewadapter.recyclerview.ViewAdapter.setLineManager(this.linearRecyclerView, me.goldze.mvvmhabit.binding.viewadapter.recyclerview.LineManagers.horizontal());
            // grid(3) lays the grade items out in three columns, while linearRecyclerView uses a
            // single linear list.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setLayoutManager(this.gridRecyclerView, me.tatarka.bindingcollectionadapter2.LayoutManagers.grid(3));
            me.goldze.mvvmhabit.binding.viewadapter.recyclerview.ViewAdapter.setLineManager(this.gridRecyclerView, me.goldze.mvvmhabit.binding.viewadapter.recyclerview.LineManagers.horizontal());
        }
    }
	@NonNull
    public static Grade2BookBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static Grade2BookBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout under the optional parent and returns the binding it
        // creates for the root.
        return DataBindingUtil.<Grade2BookBinding>inflate(inflater, R.layout.activity_grade2_book, root, attachToRoot, bindingComponent);
    }
	@NonNull
    public static Grade2BookBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static Grade2BookBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and attachToRoot false, then goes through bind, so the root tag
        // check below still applies.
        return bind(inflater.inflate(R.layout.activity_grade2_book, null, false), bindingComponent);
    }
	@NonNull
    public static Grade2BookBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static Grade2BookBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root view must carry this exact tag string. Binding any other view throws
        // RuntimeException, with the actual tag in the message.
        if (!"layout/activity_grade2_book_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new Grade2BookBinding(bindingComponent, view);
    }
}
