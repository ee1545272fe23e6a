/*
 * Binds one TextView cell to a SearchHistoryItemViewModel through shared dirty bits guarded by
 * synchronized(this). setViewModel or setVariable stores the model, raises bit 0x1 and asks for a
 * rebind, and invalidateAll raises 0x2. executeBindings later takes and clears the bits, then
 * pushes the search text and click command onto the view. The static inflate and bind methods end
 * in the constructor, which maps the single view and calls invalidateAll, so a fresh binding
 * always has one full pass pending.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belviren.reader.R;
import com.belviren.reader.db.Searchhistory;

/**
 * Binds one item_historytext cell to a SearchHistoryItemViewModel: the stored search text, and a
 * tap that runs clickCommand.
 */
public class HistoryTextBinding extends ViewDataBinding  {

    /**
     * No included layouts and no views looked up by id; the only view is reached by its binding
     * index.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final TextView historyText;
    // variables
    @Nullable
    private SearchHistoryItemViewModel mViewModel;

    public HistoryTextBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 means no observable fields are tracked, which matches onFieldChange always
        // returning false.
        super(bindingComponent, root, 0);
        // Asks for one binding slot; bindings[0] is the TextView found by its binding tag, which
        // the next lines clear and replace with the root tag.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.historyText = (TextView) bindings[0];
        this.historyText.setTag(null);
        setRootTag(root);
        // Runs last so the first rebind covers the whole model even before setViewModel is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing; this loses nothing, because executeBindings tests the
                // mask 0x3 and either bit rebinds everything.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any raised bit means executeBindings has not yet consumed a change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 is the viewModel variable, the same id setViewModel notifies; any other id returns
        // false so the caller knows this layout does not use it.
        if (1 == variableId) {
            setViewModel((SearchHistoryItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * A null model is accepted; the next pass then binds null text and a null command.
     */
    public void setViewModel(@Nullable SearchHistoryItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // ORs so a pending 0x2 from invalidateAll is kept.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Nullable
    public SearchHistoryItemViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so only setViewModel and invalidateAll cause rebinds.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the bits in one locked step, so a setViewModel during this pass raises
        // a new bit and schedules another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Searchhistory viewModelSearchHistory = null;
        String viewModelSearchHistorySearchtext = null;
        BindingCommand viewModelClickCommand = null;
        // Reads the field once, so the whole pass uses one model even if it is replaced meanwhile.
        SearchHistoryItemViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x3L) != 0) {

            if (viewModel != null) {
                // read viewModel.searchHistory
                viewModelSearchHistory = viewModel.searchHistory;
                // read viewModel.clickCommand
                viewModelClickCommand = viewModel.clickCommand;
            }
            // A null model or a null searchHistory leaves the text null instead of throwing.
            if (viewModelSearchHistory != null) {
                // read viewModel.searchHistory.searchtext
                viewModelSearchHistorySearchtext = viewModelSearchHistory.getSearchtext();
            }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.historyText, viewModelSearchHistorySearchtext);
            ViewAdapter.onClickCommand(this.historyText, viewModelClickCommand, false);
        }
    }

    @NonNull
    public static HistoryTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static HistoryTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.item_historytext, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static HistoryTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static HistoryTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root gets no parent layout params; bind then checks the
        // tag.
        return bind(inflater.inflate(R.layout.item_historytext, null, false), bindingComponent);
    }
    @NonNull
    public static HistoryTextBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static HistoryTextBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root view of item_historytext carries this tag; any other view fails with its
        // actual tag in the message.
        if (!"layout/item_historytext_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HistoryTextBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
