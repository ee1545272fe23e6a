/*
 * Connects the inflated activity_pay views to one RechargeViewModel through a two-bit dirty mask:
 * setViewModel raises 0x1, invalidateAll raises 0x2, and either bit makes the next executeBindings
 * pass re-read every command and both flags from the model. The pass takes and clears the mask
 * under the binding's lock. It then wires the wallet row, the alipay row and the five tier texts
 * to their click commands and sets the two section visibilities. No observable field is
 * registered, so changes inside the model reach the views only through another setViewModel or
 * invalidateAll. bind only builds a binding on a view whose tag names this layout.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.DynamicUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belviren.reader.R;

/**
 * Binds activity_pay to a RechargeViewModel: the five recharge tiers, and the wallet and alipay
 * header rows whose sections fold away while agreementChecked / policyChecked are true. Those two
 * are plain Booleans, so they are read again only when the screen sets the view model anew
 * (PayActivity.refreshLayout). The toolbar and the two arrows are only looked up by id.
 */
public class ActivityPayBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The three views that have ids but no bindings take slots 10 to 12 of the bindings array,
        // after the ten tagged views in slots 0 to 9.
        sViewsWithIds.put(R.id.toolbar, 10);
        sViewsWithIds.put(R.id.wallet_arrow, 11);
        sViewsWithIds.put(R.id.alipay_arrow, 12);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final RelativeLayout walletLayout;
    @NonNull
    public final LinearLayout tierLayout;
    @NonNull
    public final TextView tier9Text;
    @NonNull
    public final TextView tier19Text;
    @NonNull
    public final TextView tier29Text;
    @NonNull
    public final TextView tier49Text;
    @NonNull
    public final TextView tier99Text;
    @NonNull
    public final RelativeLayout alipayLayout;
    @NonNull
    public final TextView alipayText;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final ImageView walletArrow;
    @NonNull
    public final ImageView alipayArrow;
    // variables
    @Nullable
    private RechargeViewModel mViewModel;

    public ActivityPayBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The last argument, 0, is the count of observed fields; this binding registers none,
        // which is why onFieldChange always returns false.
        super(bindingComponent, root, 0);
        // Collects 13 views into one array, by binding tag and by the id table above; the index
        // used in each cast below must match that layout.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Each bound view loses its binding tag once it is captured; the toolbar and the two
        // arrows below are not touched.
        this.mboundView0.setTag(null);
        this.walletLayout = (RelativeLayout) bindings[1];
        this.walletLayout.setTag(null);
        this.tierLayout = (LinearLayout) bindings[2];
        this.tierLayout.setTag(null);
        this.tier9Text = (TextView) bindings[3];
        this.tier9Text.setTag(null);
        this.tier19Text = (TextView) bindings[4];
        this.tier19Text.setTag(null);
        this.tier29Text = (TextView) bindings[5];
        this.tier29Text.setTag(null);
        this.tier49Text = (TextView) bindings[6];
        this.tier49Text.setTag(null);
        this.tier99Text = (TextView) bindings[7];
        this.tier99Text.setTag(null);
        this.alipayLayout = (RelativeLayout) bindings[8];
        this.alipayLayout.setTag(null);
        this.alipayText = (TextView) bindings[9];
        this.alipayText.setTag(null);
        this.toolbar = (Toolbar) bindings[10];
        this.walletArrow = (ImageView) bindings[11];
        this.alipayArrow = (ImageView) bindings[12];
        setRootTag(root);
        // Queues the first pass, so the views get their visibilities and click commands even
        // before a view model is set; with none, every command passed on is null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because bit 0x2 alone stands for a full rebind; when
                // called from the constructor it replaces the all-ones start value of mDirtyFlags.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings still has work, including a rebind that was
            // requested but has not run yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 1 is handled here; for any other id the call returns false and nothing
        // changes.
        if (1 == variableId) {
            setViewModel((RechargeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable RechargeViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 records the new model; requestRebind then schedules executeBindings instead
            // of running it at once, so several calls before the next pass bind only the last
            // model.
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners on this binding that the view model property changed, under the same id
        // 1 that setVariable accepts.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Nullable
    public RechargeViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered for observation, so no field change can trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the mask inside the lock means a setViewModel arriving during the
            // pass sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BindingCommand viewModelToggleAgreement = null;
        BindingCommand viewModelTogglePolicy = null;
        BindingCommand viewModelRechargeTier9_9 = null;
        BindingCommand viewModelRechargeTier19_9 = null;
        BindingCommand viewModelRechargeTier29_9 = null;
        BindingCommand viewModelRechargeTier49_9 = null;
        BindingCommand viewModelRechargeTier99_9 = null;
        Boolean viewModelAgreementChecked = null;
        Boolean viewModelPolicyChecked = null;
        int viewModelAgreementCheckedViewGONEViewVISIBLE = 0;
        int viewModelPolicyCheckedViewGONEViewVISIBLE = 0;
        // The whole pass works from this one read of the field.
        RechargeViewModel viewModel = mViewModel;

        // Both bits lead to the same full re-read, since this binding has no finer-grained
        // dependencies.
        if ((dirtyFlags & 0x3L) != 0) {

            if (viewModel != null) {
                // read viewModel.toggleAgreement
                viewModelToggleAgreement = viewModel.toggleAgreement;
                // read viewModel.togglePolicy
                viewModelTogglePolicy = viewModel.togglePolicy;
                // read viewModel.rechargeTier9_9 .. rechargeTier99_9
                viewModelRechargeTier9_9 = viewModel.rechargeTier9_9;
                viewModelRechargeTier19_9 = viewModel.rechargeTier19_9;
                viewModelRechargeTier29_9 = viewModel.rechargeTier29_9;
                viewModelRechargeTier49_9 = viewModel.rechargeTier49_9;
                viewModelRechargeTier99_9 = viewModel.rechargeTier99_9;
                // read viewModel.agreementChecked
                viewModelAgreementChecked = viewModel.agreementChecked;
                // read viewModel.policyChecked
                viewModelPolicyChecked = viewModel.policyChecked;
            }
            // A folded section (flag true) is gone; null counts as false, so it shows.
            viewModelAgreementCheckedViewGONEViewVISIBLE = DynamicUtil.safeUnbox(viewModelAgreementChecked) ? View.GONE : View.VISIBLE;
            // Example: policyChecked = Boolean.TRUE gives View.GONE and hides alipayText; FALSE or
            // null gives View.VISIBLE.
            viewModelPolicyCheckedViewGONEViewVISIBLE = DynamicUtil.safeUnbox(viewModelPolicyChecked) ? View.GONE : View.VISIBLE;
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // Tapping the wallet row runs toggleAgreement, and the agreementChecked flag decides
            // tierLayout's visibility, which is set on the next line.
            ViewAdapter.onClickCommand(this.walletLayout, viewModelToggleAgreement, false);
            this.tierLayout.setVisibility(viewModelAgreementCheckedViewGONEViewVISIBLE);
            // Each tier text gets its own command from the model, so the five taps are handled
            // independently.
            ViewAdapter.onClickCommand(this.tier9Text, viewModelRechargeTier9_9, false);
            ViewAdapter.onClickCommand(this.tier19Text, viewModelRechargeTier19_9, false);
            ViewAdapter.onClickCommand(this.tier29Text, viewModelRechargeTier29_9, false);
            ViewAdapter.onClickCommand(this.tier49Text, viewModelRechargeTier49_9, false);
            ViewAdapter.onClickCommand(this.tier99Text, viewModelRechargeTier99_9, false);
            // The alipay row runs togglePolicy, and the policyChecked flag decides alipayText's
            // visibility.
            ViewAdapter.onClickCommand(this.alipayLayout, viewModelTogglePolicy, false);
            this.alipayText.setVisibility(viewModelPolicyCheckedViewGONEViewVISIBLE);
        }
    }

    @NonNull
    public static ActivityPayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityPayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Goes through DataBindingUtil with this layout id; attachToRoot decides whether the
        // inflated tree is added to root.
        return DataBindingUtil.inflate(inflater, R.layout.activity_pay, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityPayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityPayBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and then binds the new root.
        return bind(inflater.inflate(R.layout.activity_pay, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityPayBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityPayBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's binding tag; any other tag, null included, throws a
        // RuntimeException.
        if (!"layout/activity_pay_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityPayBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
