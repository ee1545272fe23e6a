/*
 * Binds the account screen's views to an AccountViewModel. The login button and the logout text
 * get the model's click commands, and the money text shows the model's observable money string.
 * Callers create the binding through inflate or bind, then pass a model to setViewModel or
 * setVariable. Each of those calls, each money change and invalidateAll sets a bit in dirtyFlags
 * and requests a rebind. executeBindings later takes and clears those bits under the instance lock
 * and pushes to the views only what the bits cover. The money field is observed in slot 0, and its
 * changes come back through onFieldChange.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belviren.reader.R;

public class ActivityAccountBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdIndexes = new SparseIntArray();
    /**
     * Holds pending change bits (see executeBindings for their meaning); every read and write
     * happens inside synchronized(this).
     */
    private long dirtyFlags;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView logoutText;
    @NonNull
    private final TextView moneyText;
    @NonNull
    private final Button loginButton;
    @Nullable
    private AccountViewModel viewModel;

    static {
        viewIdIndexes.put(R.id.toolbar, 4);
    }

    public ActivityAccountBinding(@NonNull DataBindingComponent dataBindingComponent, @NonNull View view) {
        // The 1 is the number of observed local fields: only the money field, registered in slot
        // 0.
        super(dataBindingComponent, view, 1);
        // Returns a 5-slot array: slots 0 to 3 hold the views that carry binding tags, and slot 4
        // holds the toolbar, found through viewIdIndexes.
        Object[] mapBindings = mapBindings(dataBindingComponent, view, 5, includedLayouts, viewIdIndexes);
        this.dirtyFlags = -1;
        this.rootLayout = (LinearLayout) mapBindings[0];
        // Clearing the binding tags after lookup frees each view's tag; the toolbar was found by
        // id, so it is left alone.
        this.rootLayout.setTag(null);
        this.logoutText = (TextView) mapBindings[1];
        this.logoutText.setTag(null);
        this.moneyText = (TextView) mapBindings[2];
        this.moneyText.setTag(null);
        this.loginButton = (Button) mapBindings[3];
        this.loginButton.setTag(null);
        this.toolbar = (Toolbar) mapBindings[4];
        // Tags the root view so the binding can later be found from it.
        setRootTag(view);
        // invalidateAll replaces the -1 set above with bit 4, so the first executeBindings
        // refreshes the commands and the money text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment instead of OR, because bit 4 already covers every binding that bits
            // 1 and 2 would cover.
            this.dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts only variable id 1, the same id that setViewModel announces. Any other id
        // returns false, meaning the variable was not handled. An object with id 1 that is not an
        // AccountViewModel fails the cast with a ClassCastException.
        if (1 != variableId) {
            return false;
        }
        setViewModel((AccountViewModel) variable);
        return true;
    }

    public void setViewModel(@Nullable AccountViewModel accountViewModel) {
        // A null model is allowed; the next pass then passes null commands and a null money text
        // to the views.
        this.viewModel = accountViewModel;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Nullable
    public AccountViewModel getViewModel() {
        return this.viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered field, the money field from updateRegistration(0, ...), so
        // other slots report no change.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeViewModelMoney((ObservableField) object, fieldId);
    }

    private boolean onChangeViewModelMoney(ObservableField<String> viewModelMoney, int fieldId) {
        // Only fieldId 0, the id for a whole-value change, sets bit 1. Returning true lets the
        // base class schedule a rebind.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            // Reading and clearing under the lock means bits set by another thread while this pass
            // runs stay pending for the next pass.
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Flag bits: 1 = money changed, 2 = view model set, 4 = invalidate all
        BindingCommand logoutCommand = null;
        BindingCommand loginCommand = null;
        String money = null;
        AccountViewModel accountViewModel = this.viewModel;
        // Example: a money change alone leaves flags = 1, so this block only re-reads money (1 & 6
        // is 0, so the commands are skipped). After setViewModel, flags = 2, so the commands and
        // money are both read.
        if ((flags & 7) != 0) {
            if ((flags & 6) != 0 && accountViewModel != null) {
                loginCommand = accountViewModel.loginCommand;
                logoutCommand = accountViewModel.logoutCommand;
            }
            ObservableField<String> moneyField;
            if (accountViewModel != null) {
                moneyField = accountViewModel.money;
            } else {
                moneyField = null;
            }
            // Re-registering on every pass moves the slot-0 observer onto the current model's
            // field. A null field drops the old observer, so a replaced model's money stops
            // triggering rebinds.
            updateRegistration(0, moneyField);
            if (moneyField != null) {
                money = moneyField.get();
            }
        }
        // The click commands are rebound only for bit 2 or bit 4; a money-only change leaves them
        // as they are.
        if ((flags & 6) != 0) {
            ViewAdapter.onClickCommand(this.logoutText, logoutCommand, false);
            ViewAdapter.onClickCommand(this.loginButton, loginCommand, false);
        }
        if ((flags & 7) != 0) {
            // If there is no view model, no field or no value, money stays null and that null is
            // passed to the text.
            TextViewBindingAdapter.setText(this.moneyText, money);
        }
    }

    @NonNull
    public static ActivityAccountBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        // Uses the default binding component.
        return inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAccountBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot, @Nullable DataBindingComponent dataBindingComponent) {
        return DataBindingUtil.inflate(layoutInflater, R.layout.activity_account, viewGroup, attachToRoot, dataBindingComponent);
    }

    @NonNull
    public static ActivityAccountBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAccountBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable DataBindingComponent dataBindingComponent) {
        // Inflates without a parent, then goes through bind, so the layout-tag check there still
        // applies.
        return bind(layoutInflater.inflate(R.layout.activity_account, null, false), dataBindingComponent);
    }

    @NonNull
    public static ActivityAccountBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAccountBinding bind(@NonNull View view, @Nullable DataBindingComponent dataBindingComponent) {
        // The root of this layout must carry this exact tag. Any other tag, including null, throws
        // a RuntimeException that quotes the tag it found.
        if ("layout/activity_account_0".equals(view.getTag())) {
            return new ActivityAccountBinding(dataBindingComponent, view);
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("view tag isn't correct on view:");
        stringBuilder.append(view.getTag());
        throw new RuntimeException(stringBuilder.toString());
    }
}
