/*
 * Connects the fragment2 layout to a MainTabViewModel by attaching the view model's click commands
 * to the sort icon and the search text. No observable fields are registered, so the only triggers
 * are invalidateAll at construction and setViewModel. Each sets a dirty bit that makes
 * executeBindings read both commands and attach them again. The indicator, toolbar and view pager
 * are only looked up by id and exposed as public fields.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belviren.reader.R;
import com.zhengsr.viewpagerlib.indicator.TabIndicator;

public class Fragment2Binding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 3, 4 and 5 are for views found by id, which carry no binding expression.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.line_indicator, 4);
        sViewsWithIds.put(R.id.viewpager, 5);
    }

    // Bit 0x1 marks the view model, 0x2 a full rebind.
    private long mDirtyFlags = -1;
    @NonNull
    public final TabIndicator indicator;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final ImageView sortImage;
    @NonNull
    private final TextView searchText;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final ViewPager viewPager;
    @Nullable
    private MainTabViewModel mViewModel;

    public Fragment2Binding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 0 observable slots, which is why onFieldChange has nothing to handle.
        super(bindingComponent, root, 0);
        // 6 slots: indexes 0 to 2 hold views found by binding tag, and 3 to 5 the id-only views
        // from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.indicator = (TabIndicator) bindings[4];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.sortImage = (ImageView) bindings[1];
        this.sortImage.setTag(null);
        this.searchText = (TextView) bindings[2];
        this.searchText.setTag(null);
        this.toolbar = (Toolbar) bindings[3];
        this.viewPager = (ViewPager) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The full-rebind bit. Either bit alone makes executeBindings run its whole pass.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            setViewModel((MainTabViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Sets bit 0x1 and requests a rebind. Passing null detaches both click commands in the next
     * pass.
     */
    public void setViewModel(@Nullable MainTabViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Nullable
    public MainTabViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are taken and cleared in one locked step, so a call arriving mid-pass
        // schedules another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BindingCommand viewModelFragment3Command = null;
        MainTabViewModel viewModel = mViewModel;
        BindingCommand viewModelSearchCommand = null;

        // 0x3 covers both bits. With a null model both commands stay null.
        if ((dirtyFlags & 0x3L) != 0) {
            if (viewModel != null) {
                viewModelSearchCommand = viewModel.searchCommand;
                viewModelFragment3Command = viewModel.fragment3Command;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The sort icon gets fragment3Command and the search text gets searchCommand.
            ViewAdapter.onClickCommand(this.sortImage, viewModelFragment3Command, false);
            ViewAdapter.onClickCommand(this.searchText, viewModelSearchCommand, false);
        }
    }

    @NonNull
    public static Fragment2Binding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static Fragment2Binding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates fragment2 into root and builds this binding from the result.
        return DataBindingUtil.<Fragment2Binding>inflate(inflater, R.layout.fragment2, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static Fragment2Binding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static Fragment2Binding inflate(@NonNull final LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then checks the root tag through bind.
        return bind(inflater.inflate(R.layout.fragment2, null, false), bindingComponent);
    }

    @NonNull
    public static Fragment2Binding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static Fragment2Binding bind(@NonNull final View view,
            @Nullable DataBindingComponent bindingComponent) {
        // Only a view tagged layout/fragment2_0 is accepted. Any other tag, including null, throws
        // before a binding is built.
        if (!"layout/fragment2_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new Fragment2Binding(bindingComponent, view);
    }
}
