/*
 * Keeps the six views of activity_buychapter in step with a BuyChapterViewModel through a bitmask
 * of dirty flags. A change to any of the four observed fields sets its own bit, and so do a new
 * view model and invalidateAll; each then asks for a rebind. executeBindings takes the mask and
 * clears it under the instance lock, reads only the values whose bits are set and pushes them into
 * the views. The constructor finds the views by their binding tags and calls invalidateAll, so the
 * first pass binds everything. A new view model reruns every section, while a single field change
 * reruns only its own.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belviren.reader.R;

/**
 * Binds the activity_buychapter overlay to a BuyChapterViewModel: price and balance texts, the
 * auto-buy box, the buy button and the close text.
 */
public class ActivityBuychapterBinding extends ViewDataBinding  {

    /**
     * Both tables are null because the layout includes no other layouts and no view is found by id
     * alone, so mapBindings locates every view through its tag.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final TextView closeText;
    @NonNull
    public final TextView priceText;
    @NonNull
    public final TextView balanceText;
    @NonNull
    public final CheckBox autoBuyCheck;
    @NonNull
    public final Button buyButton;
    // variables
    @Nullable
    private BuyChapterViewModel mViewModel;
    // listeners
    private OnCheckedChangeListenerImpl mViewModelAutoBuyChangedAndroidWidgetCompoundButtonOnCheckedChangeListener;

    public ActivityBuychapterBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 observed fields: priceText, balanceText, autoBuy and buyButtonText (local ids 0-3).
        super(bindingComponent, root, 4);
        // Six slots, one per tagged view; each cast below relies on the view in that slot being of
        // that type, or a ClassCastException is thrown.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Once a view has been found, its binding tag is no longer needed, so it is set back to
        // null.
        this.mboundView0.setTag(null);
        this.closeText = (TextView) bindings[1];
        this.closeText.setTag(null);
        this.priceText = (TextView) bindings[2];
        this.priceText.setTag(null);
        this.balanceText = (TextView) bindings[3];
        this.balanceText.setTag(null);
        this.autoBuyCheck = (CheckBox) bindings[4];
        this.autoBuyCheck.setTag(null);
        this.buyButton = (Button) bindings[5];
        this.buyButton.setTag(null);
        // Marks the root so this binding can later be looked up from the view.
        setRootTag(root);
        // Replaces the all-ones starting mask with the single full-rebind bit and schedules the
        // first pass.
        invalidateAll();
    }

    /**
     * Assigns 0x20 rather than or-ing it in. Every mask tested in executeBindings (0x30, 0x31,
     * 0x32, 0x34, 0x38) contains that bit, so the next pass rebinds all views and any other
     * pending bits add nothing.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    /**
     * True while any bit is set, which covers a pass that has been requested but has not yet run.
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
     * Only variable id 1, the view model, is handled; any other id returns false and changes
     * nothing, and a value of the wrong type for id 1 fails the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setViewModel((BuyChapterViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Null is accepted. The next pass then reads no fields, drops all four registrations, empties
     * the texts, unchecks the box, passes null commands to the click adapter and clears the check
     * listener. Bit 0x10 lies in every mask of executeBindings, so all sections run again.
     */
    public void setViewModel(@Nullable BuyChapterViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        // Tells observers of this binding that variable 1 has changed.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Nullable
    public BuyChapterViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * localFieldId is the slot given to updateRegistration in executeBindings: 0 is priceText, 1
     * balanceText, 2 autoBuy and 3 buyButtonText. Each handler turns a change into its bit and
     * returns true, which asks for a rebind; an unknown slot returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPriceText((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeViewModelBalanceText((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeViewModelAutoBuy((ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeViewModelBuyButtonText((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelPriceText(ObservableField<String> ViewModelPriceText, int fieldId) {
        // The observable fields report a change of their value under id 0, so any other id is
        // ignored and leaves the mask alone; the three handlers below follow the same rule.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBalanceText(ObservableField<String> ViewModelBalanceText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAutoBuy(ObservableBoolean ViewModelAutoBuy, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBuyButtonText(ObservableField<String> ViewModelBuyButtonText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs one pass. The mask is copied and zeroed under the lock, so a change that arrives during
     * the pass sets a fresh bit and is picked up by the next pass instead of being lost. The
     * locals start as null or false, which is what the views receive when there is no view model.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableField<String> viewModelPriceText = null;
        String viewModelPriceTextGet = null;
        ObservableField<String> viewModelBalanceText = null;
        String viewModelBalanceTextGet = null;
        ObservableBoolean viewModelAutoBuy = null;
        boolean viewModelAutoBuyGet = false;
        ObservableField<String> viewModelBuyButtonText = null;
        String viewModelBuyButtonTextGet = null;
        BindingCommand viewModelBuyCommand = null;
        BindingCommand viewModelToggleAutoBuyCommand = null;
        OnCheckedChangeListenerImpl viewModelAutoBuyChangedListener = null;
        BuyChapterViewModel viewModel = mViewModel;

        // 0x3f covers all six bits; when none is set, no value is read.
        if ((dirtyFlags & 0x3fL) != 0) {

            // The commands are plain fields, read again only for a new view model or a full
            // rebind.
            if ((dirtyFlags & 0x30L) != 0) {
                if (viewModel != null) {
                    // read viewModel.buyCommand
                    viewModelBuyCommand = viewModel.buyCommand;
                    // read viewModel.toggleAutoBuyCommand
                    viewModelToggleAutoBuyCommand = viewModel.toggleAutoBuyCommand;
                    // viewModel::autoBuyChangedCommand
                    viewModelAutoBuyChangedListener = (((mViewModelAutoBuyChangedAndroidWidgetCompoundButtonOnCheckedChangeListener == null) ? (mViewModelAutoBuyChangedAndroidWidgetCompoundButtonOnCheckedChangeListener = new OnCheckedChangeListenerImpl()) : mViewModelAutoBuyChangedAndroidWidgetCompoundButtonOnCheckedChangeListener).setValue(viewModel));
                }
            }
            // 0x31 is the priceText bit plus the view-model and full-rebind bits. For example, a
            // new price sets only 0x1: this section and the matching setText at the end run, while
            // the 0x30, 0x32, 0x34 and 0x38 sections are skipped.
            if ((dirtyFlags & 0x31L) != 0) {
                if (viewModel != null) {
                    // read viewModel.priceText
                    viewModelPriceText = viewModel.priceText;
                }
                // Moves the change listener for slot 0 onto the field just read and drops any
                // earlier field in that slot; a null field leaves the slot unwatched.
                updateRegistration(0, viewModelPriceText);
                if (viewModelPriceText != null) {
                    // read viewModel.priceText.get()
                    viewModelPriceTextGet = viewModelPriceText.get();
                }
            }
            // The same pattern for balanceText, using bit 0x2 (mask 0x32) and slot 1.
            if ((dirtyFlags & 0x32L) != 0) {
                if (viewModel != null) {
                    // read viewModel.balanceText
                    viewModelBalanceText = viewModel.balanceText;
                }
                updateRegistration(1, viewModelBalanceText);
                if (viewModelBalanceText != null) {
                    // read viewModel.balanceText.get()
                    viewModelBalanceTextGet = viewModelBalanceText.get();
                }
            }
            // autoBuy uses bit 0x4 (mask 0x34) and slot 2; with no view model or field, the value
            // passed to the box stays false.
            if ((dirtyFlags & 0x34L) != 0) {
                if (viewModel != null) {
                    // read viewModel.autoBuy
                    viewModelAutoBuy = viewModel.autoBuy;
                }
                updateRegistration(2, viewModelAutoBuy);
                if (viewModelAutoBuy != null) {
                    // read viewModel.autoBuy.get()
                    viewModelAutoBuyGet = viewModelAutoBuy.get();
                }
            }
            // buyButtonText uses bit 0x8 (mask 0x38) and slot 3.
            if ((dirtyFlags & 0x38L) != 0) {
                if (viewModel != null) {
                    // read viewModel.buyButtonText
                    viewModelBuyButtonText = viewModel.buyButtonText;
                }
                updateRegistration(3, viewModelBuyButtonText);
                if (viewModelBuyButtonText != null) {
                    // read viewModel.buyButtonText.get()
                    viewModelBuyButtonTextGet = viewModelBuyButtonText.get();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x30L) != 0) {

            // The click commands and the check listener are set only when a new view model or a
            // full rebind is pending, matching the 0x30 read above; a field change alone never
            // touches them.
            ViewAdapter.onClickCommand(this.closeText, viewModelToggleAutoBuyCommand, false);
            ViewAdapter.onClickCommand(this.buyButton, viewModelBuyCommand, false);
            // With a null InverseBindingListener, the binding never writes the checked state back
            // into autoBuy, so the view model learns of a change only through the listener.
            CompoundButtonBindingAdapter.setListeners(this.autoBuyCheck, viewModelAutoBuyChangedListener, (android.databinding.InverseBindingListener) null);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            TextViewBindingAdapter.setText(this.priceText, viewModelPriceTextGet);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            TextViewBindingAdapter.setText(this.balanceText, viewModelBalanceTextGet);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            // setChecked leaves the box alone when the value is unchanged, which ends the round
            // trip through autoBuyChangedCommand.
            CompoundButtonBindingAdapter.setChecked(this.autoBuyCheck, viewModelAutoBuyGet);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            TextViewBindingAdapter.setText(this.buyButton, viewModelBuyButtonTextGet);
        }
    }
    // Listener Stub Implementations
    public static class OnCheckedChangeListenerImpl implements CompoundButton.OnCheckedChangeListener {
        /**
         * The view model that checked-state changes are sent to; it is updated on each pass that
         * reads the commands.
         */
        private BuyChapterViewModel value;
        /**
         * Returns null when given no view model, so setListeners then installs no listener;
         * otherwise the same instance is reused across rebinds with only its target changed.
         */
        public OnCheckedChangeListenerImpl setValue(BuyChapterViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        /**
         * value is never null here, because setValue is only called with a non-null view model and
         * only then is this listener installed.
         */
        @Override
        public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
            // Hands the new checked state to the view model's autoBuyChangedCommand.
            if (this.value.autoBuyChangedCommand != null) {
                this.value.autoBuyChangedCommand.execute(arg1);
            }
        }
    }

    /**
     * The inflate and bind overloads that take no component fall back to DataBindingUtil's default
     * component.
     */
    @NonNull
    public static ActivityBuychapterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Lets DataBindingUtil inflate the layout and create this binding, attaching it to root if
     * attachToRoot is set.
     */
    @NonNull
    public static ActivityBuychapterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_buychapter, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityBuychapterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates the layout without a parent and binds the detached root view.
     */
    @NonNull
    public static ActivityBuychapterBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_buychapter, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityBuychapterBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Accepts only a root tagged layout/activity_buychapter_0; any other view, including the root
     * of a different layout, throws a RuntimeException that names the tag it found.
     */
    @NonNull
    public static ActivityBuychapterBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/activity_buychapter_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityBuychapterBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.priceText
        flag 1 (0x2L): viewModel.balanceText
        flag 2 (0x4L): viewModel.autoBuy
        flag 3 (0x8L): viewModel.buyButtonText
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
