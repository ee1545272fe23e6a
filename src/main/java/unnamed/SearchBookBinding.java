/*
 * Binds the book search screen to a SearchViewModel. The screen has a search box with two-way
 * text, clear and back buttons, a result list, and a history list inside a container whose
 * visibility can change. Six observables in the view model each hold a numbered registration slot:
 * history items, search items, search text and three visibility ints. When the observable in slot
 * N changes, onFieldChange sets dirty bit 1<<N, and the next executeBindings pass refreshes only
 * the views tied to the set bits. Replacing the view model sets 0x40 and invalidateAll sets 0x80,
 * and either bit reads and applies everything. Edits in the box flow back into
 * viewModel.searchText through an inverse listener.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belviren.reader.R;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.ItemBinding;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;

/**
 * Dirty bits 0x1 to 0x20 follow observable slots 0 to 5. Bit 0x40 means a new view model and bit
 * 0x80 means invalidate all.
 */
public class SearchBookBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Both views have an id but no binding expression, so mapBindings finds them by id and puts
     * them into array slots 10 and 11.
     */
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.toolbar, 10);
        viewIdMap.put(R.id.textView2, 11);
    }
    @NonNull
    public final ImageView searchIcon;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final ImageView backButton;
    @NonNull
    private final EditText searchEdit;
    @NonNull
    private final ImageView clearButton;
    @NonNull
    private final TextView deleteHistoryText;
    @NonNull
    private final RecyclerView resultList;
    @NonNull
    private final RelativeLayout historyContainer;
    @NonNull
    private final RecyclerView historyList;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView clearHistoryText;
    @NonNull
    public final Toolbar searchToolbar;
    /**
     * Attached to searchEdit only in the 0x80 pass, together with the text watcher. If the view
     * model or its searchText is null when the text changes, the edit is silently dropped.
     */
    private InverseBindingListener searchEdittextandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Writes the edited text back into viewModel.searchText
            String callbackArg_0 = TextViewBindingAdapter.getTextString(searchEdit);
            boolean viewModelSearchTextNotNull = false;
            SearchViewModel viewModel = mViewModel;
            ObservableField<String> viewModelSearchText = null;
            boolean viewModelNotNull = false;

            viewModelNotNull = (viewModel) != (null);
            if (viewModelNotNull) {

                viewModelSearchText = viewModel.searchText;

                viewModelSearchTextNotNull = (viewModelSearchText) != (null);
                if (viewModelSearchTextNotNull) {

                    // The set fires a change in slot 2, which sets bit 0x4 and schedules a pass
                    // that calls setText with the same string. TextViewBindingAdapter.setText
                    // leaves the box alone when its text already matches, so the round trip stops
                    // there and the cursor is not reset.
                    viewModelSearchText.set(callbackArg_0);
                }
            }
        }
    };
    @Nullable
    private SearchViewModel mViewModel;

    /**
     * The third argument, 6, is the number of observable slots, matching the ids 0 to 5 used in
     * updateRegistration. The layout's binding indices fill the 12-slot array. titleText and
     * searchToolbar keep their tags because they were found by id, not by binding tag.
     */
    public SearchBookBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 6);
        final Object[] bindings = mapBindings(bindingComponent, root, 12, includedLayouts, viewIdMap);
        this.searchIcon = (ImageView) bindings[8];
        this.searchIcon.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.backButton = (ImageView) bindings[1];
        this.backButton.setTag(null);
        this.searchEdit = (EditText) bindings[2];
        this.searchEdit.setTag(null);
        this.clearButton = (ImageView) bindings[3];
        this.clearButton.setTag(null);
        this.deleteHistoryText = (TextView) bindings[4];
        this.deleteHistoryText.setTag(null);
        this.resultList = (RecyclerView) bindings[5];
        this.resultList.setTag(null);
        this.historyContainer = (RelativeLayout) bindings[6];
        this.historyContainer.setTag(null);
        this.historyList = (RecyclerView) bindings[9];
        this.historyList.setTag(null);
        this.titleText = (TextView) bindings[11];
        this.clearHistoryText = (TextView) bindings[7];
        this.clearHistoryText.setTag(null);
        this.searchToolbar = (Toolbar) bindings[10];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces all bits with 0x80. Every mask used in executeBindings contains 0x80, so
            // the next pass reads and applies everything, including the one-time setup in the 0x80
            // block.
            mDirtyFlags = 0x80L;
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
        // Id 1 is the only variable id this layout accepts. Any other id returns false and changes
        // nothing.
        if (1 == variableId) {
            setViewModel((SearchViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The field is set before the lock is taken. Bit 0x40 makes every block except the one-time
     * 0x80 setup read from the new model. The old model's observables are swapped out later,
     * through updateRegistration in that pass.
     */
    public void setViewModel(@Nullable SearchViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Nullable
    public SearchViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot numbers here must match the updateRegistration ids in executeBindings. The cast
        // for each slot relies on that match. An unknown slot returns false and marks nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelHistoryItems((ObservableList<SearchHistoryItemViewModel>) object, fieldId);
            case 1 :
                return onChangeViewModelResultListVisible((ObservableInt) object, fieldId);
            case 2 :
                return onChangeViewModelSearchText((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeViewModelClearButtonVisible((ObservableInt) object, fieldId);
            case 4 :
                return onChangeViewModelSearchItems((ObservableList<Object>) object, fieldId);
            case 5 :
                return onChangeViewModelHistoryVisible((ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelHistoryItems(ObservableList<SearchHistoryItemViewModel> ViewModelHistoryItems, int fieldId) {
        // Only fieldId 0, the whole-value change reported by observable fields and lists, marks
        // the slot dirty. Returning true makes the base class request a rebind. The same pattern
        // repeats for every slot below.
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }
    private boolean onChangeViewModelResultListVisible(ObservableInt ViewModelResultListVisible, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        return true;
    }
    private boolean onChangeViewModelSearchText(ObservableField<String> ViewModelSearchText, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        return true;
    }
    private boolean onChangeViewModelClearButtonVisible(ObservableInt ViewModelClearButtonVisible, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        return true;
    }
    private boolean onChangeViewModelSearchItems(ObservableList<Object> ViewModelSearchItems, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        return true;
    }
    private boolean onChangeViewModelHistoryVisible(ObservableInt ViewModelHistoryVisible, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        // The bits are copied and zeroed together under the lock. A change that arrives mid-pass
        // sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ItemBinding viewModelHistoryItemBinding = null;
        ObservableList<SearchHistoryItemViewModel> viewModelHistoryItems = null;
        int viewModelResultListVisibleGet = 0;
        BindingCommand viewModelDeleteAllHistoryCommand = null;
        BindingCommand<String> viewModelTextChangedCommand = null;
        BindingCommand viewModelToggleStateCommand = null;
        BindingCommand<Boolean> viewModelVisibilityCommand = null;
        ItemBinding viewModelSearchItemBinding = null;
        BindingCommand viewModelDeleteHistoryCommand = null;
        String viewModelSearchTextGet = null;
        int viewModelClearButtonVisibleGet = 0;
        BindingCommand viewModelClearTextCommand = null;
        int viewModelHistoryVisibleGet = 0;
        BindingCommand viewModelSearchCommand = null;
        ObservableField<String> viewModelSearchText = null;
        ObservableList<Object> viewModelSearchItems = null;
        ObservableInt viewModelResultListVisible = null;
        ObservableInt viewModelClearButtonVisible = null;
        ObservableInt viewModelHistoryVisible = null;

        SearchViewModel viewModel = mViewModel;
        // 0xff is the union of all eight bits, so any dirty bit enters the read phase. Each inner
        // block then checks its own slot bit together with 0xc0.
        if ((dirtyFlags & 0xffL) != 0) {

            // Commands are read only when the view model is new or everything is invalidated. No
            // observable slot covers them, so a command swapped inside the same view model goes
            // unseen.
            if ((dirtyFlags & 0xc0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.toggleStateCommand
                        viewModelToggleStateCommand = viewModel.toggleStateCommand;
                        // read viewModel.textChangedCommand
                        viewModelTextChangedCommand = viewModel.textChangedCommand;

                        // read viewModel.deleteAllHistoryCommand
                        viewModelDeleteAllHistoryCommand = viewModel.deleteAllHistoryCommand;
                        // read viewModel.visibilityCommand
                        viewModelVisibilityCommand = viewModel.visibilityCommand;

                        // read viewModel.searchCommand
                        viewModelSearchCommand = viewModel.searchCommand;
                        // read viewModel.clearTextCommand
                        viewModelClearTextCommand = viewModel.clearTextCommand;
                        // read viewModel.deleteHistoryCommand
                        viewModelDeleteHistoryCommand = viewModel.deleteHistoryCommand;
                    }

            }
            // 0xd0 is searchItems (0x10) plus 0x40 and 0x80. For example, a change to the result
            // list sets 0x10, and this block re-reads the list and its item binding.
            if ((dirtyFlags & 0xd0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.searchItemBinding
                        viewModelSearchItemBinding = viewModel.searchItemBinding;
                        // read viewModel.searchItems
                        viewModelSearchItems = viewModel.searchItems;
                    }
                // Moves slot 4 onto the current list, so the list's changes report through
                // onFieldChange with id 4. Passing null, which happens when there is no view
                // model, leaves the slot watching nothing.
                updateRegistration(4, viewModelSearchItems);
            }
            if ((dirtyFlags & 0xc1L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.historyItems
                        viewModelHistoryItems = viewModel.historyItems;
                        // read viewModel.historyItemBinding
                        viewModelHistoryItemBinding = viewModel.historyItemBinding;
                    }
                // Slot 0 follows historyItems in the same way that slot 4 follows searchItems.
                updateRegistration(0, viewModelHistoryItems);
            }
            if ((dirtyFlags & 0xc2L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.resultListVisible
                        viewModelResultListVisible = viewModel.resultListVisible;
                    }
                updateRegistration(1, viewModelResultListVisible);

                    // A null observable leaves the value at 0, which is View.VISIBLE, so the
                    // result list stays shown. The same default applies to the clear button and
                    // the history container below.
                    if(viewModelResultListVisible != null) {
                        // read viewModel.resultListVisible.get()
                        viewModelResultListVisibleGet = viewModelResultListVisible.get();
                    }
            }
            if ((dirtyFlags & 0xc4L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.searchText
                        viewModelSearchText = viewModel.searchText;
                    }
                // Re-registering slot 2 is what lets later set calls, including the inverse
                // listener's, reach onChangeViewModelSearchText.
                updateRegistration(2, viewModelSearchText);

                    if(viewModelSearchText != null) {
                        // read viewModel.searchText.get()
                        viewModelSearchTextGet = viewModelSearchText.get();
                    }
            }
            if ((dirtyFlags & 0xc8L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.clearButtonVisible
                        viewModelClearButtonVisible = viewModel.clearButtonVisible;
                    }
                updateRegistration(3, viewModelClearButtonVisible);

                    if(viewModelClearButtonVisible != null) {
                        // read viewModel.clearButtonVisible.get()
                        viewModelClearButtonVisibleGet = viewModelClearButtonVisible.get();
                    }
            }
            if ((dirtyFlags & 0xe0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.historyVisible
                        viewModelHistoryVisible = viewModel.historyVisible;
                    }
                updateRegistration(5, viewModelHistoryVisible);

                    if(viewModelHistoryVisible != null) {
                        // read viewModel.historyVisible.get()
                        viewModelHistoryVisibleGet = viewModelHistoryVisible.get();
                    }
            }
        }
        // With no view model, each listener is bound with a null command. The false argument is
        // the same on every click binding.
        if ((dirtyFlags & 0xc0L) != 0) {

            ViewAdapter.onClickCommand(this.searchIcon, viewModelSearchCommand, false);
            ViewAdapter.onClickCommand(this.backButton, viewModelToggleStateCommand, false);
            TextChangeAdapter.addTextChangedListener(this.searchEdit, viewModelTextChangedCommand);
            ViewAdapter.onFocusChangeCommand(this.searchEdit, viewModelVisibilityCommand);
            ViewAdapter.onClickCommand(this.clearButton, viewModelClearTextCommand, false);
            ViewAdapter.onClickCommand(this.deleteHistoryText, viewModelDeleteHistoryCommand, false);
            ViewAdapter.onClickCommand(this.clearHistoryText, viewModelDeleteAllHistoryCommand, false);
        }
        // The text is pushed only when searchText or the view model changes, or on invalidate all.
        // A null value reaches setText unchanged.
        if ((dirtyFlags & 0xc4L) != 0) {

            TextViewBindingAdapter.setText(this.searchEdit, viewModelSearchTextGet);
        }
        // This setup runs only on an invalidate-all pass, such as the first pass from the
        // constructor. The watcher feeds the inverse listener. The result list gets a linear
        // layout and a line manager, and the history list gets a three-column grid.
        if ((dirtyFlags & 0x80L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.searchEdit, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, searchEdittextandroidTextAttrChanged);
            BindingRecyclerViewAdapters.setLayoutManager(this.resultList, LayoutManagers.linear());
            me.goldze.mvvmhabit.binding.viewadapter.recyclerview.ViewAdapter.setLineManager(this.resultList, me.goldze.mvvmhabit.binding.viewadapter.recyclerview.LineManagers.horizontal());
            BindingRecyclerViewAdapters.setLayoutManager(this.historyList, LayoutManagers.grid(3));
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            // The int from the observable goes straight to setVisibility. It must therefore be one
            // of View.VISIBLE, INVISIBLE or GONE.
            this.clearButton.setVisibility(viewModelClearButtonVisibleGet);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            this.resultList.setVisibility(viewModelResultListVisibleGet);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            // The adapter is rebuilt from the current item binding and list each time slot 4, the
            // view model, or invalidate all is dirty.
            BindingRecyclerViewAdapters.setAdapter(this.resultList, viewModelSearchItemBinding, viewModelSearchItems, (BindingRecyclerViewAdapter)null, (BindingRecyclerViewAdapter.ItemIds)null, (BindingRecyclerViewAdapter.ViewHolderFactory)null);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            // Only the container's visibility is bound. The history list inside it shows or hides
            // with the container.
            this.historyContainer.setVisibility(viewModelHistoryVisibleGet);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            // Slot 0 changes, a new view model, or invalidate all re-set the history adapter. The
            // history list's grid layout manager from the 0x80 block stays in place.
            BindingRecyclerViewAdapters.setAdapter(this.historyList, viewModelHistoryItemBinding, viewModelHistoryItems, (BindingRecyclerViewAdapter)null, (BindingRecyclerViewAdapter.ItemIds)null, (BindingRecyclerViewAdapter.ViewHolderFactory)null);
        }
    }

    @NonNull
    public static SearchBookBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SearchBookBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_search_book, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static SearchBookBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates activity_search_book with no parent and never attaches the view. The caller must
     * add the root view to a parent itself.
     */
    @NonNull
    public static SearchBookBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_search_book, null, false), bindingComponent);
    }

    @NonNull
    public static SearchBookBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The root view must carry the tag "layout/activity_search_book_0". Any other view throws
     * RuntimeException with the tag it did carry.
     */
    @NonNull
    public static SearchBookBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/activity_search_book_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SearchBookBinding(bindingComponent, view);
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.historyItems
        flag 1 (0x2L): viewModel.resultListVisible
        flag 2 (0x4L): viewModel.searchText
        flag 3 (0x8L): viewModel.clearButtonVisible
        flag 4 (0x10L): viewModel.searchItems
        flag 5 (0x20L): viewModel.historyVisible
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): null
    flag mapping end*/
}
