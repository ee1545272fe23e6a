/*
 * Fills one payment row from a PayItemViewModel. The constructor finds the row's views and marks
 * everything dirty. setViewModel records a new model and schedules a rebind, and executeBindings
 * later copies the Pay's subject, creation time and money into the three text views. Dirty bit 1
 * means the view model was replaced and bit 2 means everything was invalidated. Both fall under
 * mask 3, so any pending change rewrites all three texts. No observable fields are tracked, so an
 * edit inside the Pay object shows only after the model is set again or the binding is
 * invalidated.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belviren.reader.R;
import com.belviren.reader.bean.Pay;

public class PayinfoItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageView dianpuImage;
    @Nullable
    private PayItemViewModel viewModel;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView moneyText;
    @NonNull
    public final TextView subjectText;
    @NonNull
    public final TextView createtimeText;
    // Bit mask of the properties that still need to be rebound
    private long dirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        // The image view has no binding expression, so it is found by its id and stored at index 4
        // of the array that mapBindings returns; the other views are found through their binding
        // tags.
        sViewsWithIds.put(R.id.imgdianpu, 4);
    }

    public PayinfoItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The last argument 0 is the number of observable fields this binding listens to; none are
        // tracked here.
        super(bindingComponent, root, 0);
        // The five slots are 0 root layout, 1 subject, 2 creation time, 3 money and 4 the id-only
        // image.
        Object[] bindings = mapBindings(bindingComponent, root, 5, includedLayouts, sViewsWithIds);
        this.dianpuImage = (ImageView) bindings[4];
        this.rootLayout = (LinearLayout) bindings[0];
        // Binding tags serve only to locate views during mapBindings, so each view that carries an
        // expression has its tag cleared afterwards.
        this.rootLayout.setTag(null);
        this.moneyText = (TextView) bindings[3];
        this.moneyText.setTag(null);
        this.subjectText = (TextView) bindings[1];
        this.subjectText.setTag(null);
        this.createtimeText = (TextView) bindings[2];
        this.createtimeText.setTag(null);
        setRootTag(root);
        // Runs once here and replaces the initial -1 with bit 2, so the first executeBindings pass
        // fills every text even before a view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, which drops no work: bit 2 alone already satisfies mask 3
            // in executeBindings.
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit means executeBindings still has work; the value is zero only after a
            // pass has cleared the flags.
            if (this.dirtyFlags != 0L) {
                return true;
            }
            else {
                return false;
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet;
        // Only variable id 1 is this layout's view model; any other id returns false, so a caller
        // setting variables generically can tell it was not taken. An object that is not a
        // PayItemViewModel makes the cast throw ClassCastException.
        if (1 == variableId) {
            setViewModel((PayItemViewModel) variable);
            variableSet = true;
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable PayItemViewModel viewModel) {
        // The field is written before the dirty bit is set, so the pass that requestRebind
        // schedules reads the new model.
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        // Listeners on this binding hear that variable 1 changed; the views update later, when the
        // scheduled executeBindings runs.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Nullable
    public PayItemViewModel getViewModel() {
        return this.viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered for observation, so no field callback can mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        String viewModelPayMoneyYuan;
        long dirtyFlags;
        String viewModelPayMoney = null;
        String viewModelPayCreatetime = null;
        String viewModelPaySubject = null;
        // Flags are copied and cleared under the lock, so a setViewModel arriving during the pass
        // sets a fresh bit and schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        PayItemViewModel viewModel = this.viewModel;
        Pay viewModelPay = null;
        // A null view model or null Pay leaves subject and creation time null, which the text
        // views show as empty.
        if ((3 & dirtyFlags) != 0) {
            if (viewModel != null) {
                viewModelPay = viewModel.pay;
            }
            if (viewModelPay != null) {
                viewModelPayMoney = viewModelPay.getMoney();
            }
            if (viewModelPay != null) {
                viewModelPayCreatetime = viewModelPay.getCreatetime();
            }
            if (viewModelPay != null) {
                viewModelPaySubject = viewModelPay.getSubject();
            }
            // The R.string.yuan resource is appended to the money string, looked up through the
            // money view's resources on each pass. For example, money "12.50" becomes "12.50"
            // followed by that resource text.
            viewModelPayMoneyYuan = viewModelPayMoney + this.moneyText.getResources().getString(R.string.yuan);
        }
        else {
            viewModelPayMoneyYuan = null;
            viewModelPayCreatetime = null;
            viewModelPaySubject = null;
        }
        if ((3 & dirtyFlags) != 0) {
            // The adapter's setText compares with the current text and skips the update when
            // nothing changed.
            TextViewBindingAdapter.setText(this.moneyText, viewModelPayMoneyYuan);
            TextViewBindingAdapter.setText(this.subjectText, viewModelPaySubject);
            TextViewBindingAdapter.setText(this.createtimeText, viewModelPayCreatetime);
        }
    }

    @NonNull
    public static PayinfoItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PayinfoItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates payinfo_item under the given parent and builds this binding.
        // With attachToRoot false, the parent only supplies layout parameters.
        return DataBindingUtil.inflate(inflater, R.layout.payinfo_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static PayinfoItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PayinfoItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so layout_ attributes on the XML root are not applied before
        // bind checks the tag.
        return bind(inflater.inflate(R.layout.payinfo_item, null, false), bindingComponent);
    }

    @NonNull
    public static PayinfoItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PayinfoItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root carrying the tag "layout/payinfo_item_0" is accepted. Any other view fails
        // with a RuntimeException that reports the tag it found.
        if ("layout/payinfo_item_0".equals(view.getTag())) {
            return new PayinfoItemBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
