/*
 * Binds the activity_hobby layout to a SimpleViewModel whose Boolean enabled decides which of two
 * radio buttons is checked. setViewModel sets bit 0x1 and invalidateAll sets bit 0x2.
 * executeBindings consumes those bits, checks boyRadio when enabled is true and checks girlRadio
 * otherwise. No listener slots are registered, so a later change to enabled reaches the views only
 * after setViewModel or invalidateAll runs again.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.DynamicUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belviren.reader.R;

public class HobbyBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    /**
     * Slots 3 to 8 are views found by id. Slots 0 to 2 hold the root and the two radio buttons,
     * whose tags the constructor clears.
     */
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.toolbar, 3);
        viewsWithIds.put(R.id.toMyMoney, 4);
        viewsWithIds.put(R.id.hobbyboy, 5);
        viewsWithIds.put(R.id.boyimg, 6);
        viewsWithIds.put(R.id.boytext, 7);
        viewsWithIds.put(R.id.girlimg, 8);
    }

    @NonNull
    public final ImageView boyImage;

    @NonNull
    public final RadioButton boyRadio;

    /**
     * The initial -1 is replaced by the constructor's invalidateAll, which sets 0x2.
     */
    private long dirtyFlags = -1L;

    @NonNull
    public final TextView boyText;

    @NonNull
    public final ImageView girlImage;

    @NonNull
    public final RelativeLayout hobbyBoy;

    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    private final RadioButton girlRadio;

    @NonNull
    public final RelativeLayout toMyMoney;

    @Nullable
    private SimpleViewModel viewModel;

    @NonNull
    public final Toolbar toolbar;

    @Nullable
    public SimpleViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Sets 0x1, notifies property id 1 and schedules a rebind. The radios change only when
     * executeBindings runs.
     */
    public void setViewModel(@Nullable SimpleViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }



    /**
     * The 0 passed to super means no observable slots, which is why onFieldChange has nothing to
     * handle. Nine views are mapped.
     */
    public HobbyBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
       super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 9, includedLayouts, viewsWithIds);
        this.boyImage = (ImageView) bindings[6];
        this.boyRadio = (RadioButton) bindings[1];
        this.boyRadio.setTag(null);
        this.boyText = (TextView) bindings[7];
        this.girlImage = (ImageView) bindings[8];
        this.hobbyBoy = (RelativeLayout) bindings[5];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.girlRadio = (RadioButton) bindings[2];
        this.girlRadio.setTag(null);
        this.toMyMoney = (RelativeLayout) bindings[4];
        this.toolbar = (Toolbar) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs; 0x2 alone is enough because both masks in
                // executeBindings include it.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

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
     * Only variable id 1 is accepted. A value that is not a SimpleViewModel throws
     * ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setViewModel((SimpleViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no registered observables there is never a field change to record.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a setViewModel during the pass
        // schedules a new pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean viewModelEnabledUnboxed= false;
        SimpleViewModel viewModel = this.viewModel;
        Boolean viewModelEnabled = null;
        boolean viewModelEnabledNot = false;

        // Mask 0x3 is the view-model bit or the invalidation bit. Since these are the only bits
        // this binding ever sets, any pending change runs this block.
        if ((dirtyFlags & 0x3L) != 0) {



                if (viewModel != null) {
                    // read viewModel.enabled
                    viewModelEnabled = viewModel.enabled;
                }


                // unbox viewModel.enabled, null counts as false
                viewModelEnabledUnboxed = DynamicUtil.safeUnbox(viewModelEnabled);
            if((dirtyFlags & 0x3L) != 0) {
                if(viewModelEnabledUnboxed) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                }
            }


                // !viewModel.enabled
                viewModelEnabledNot = !viewModelEnabledUnboxed;
        }
        // Example: enabled true checks boyRadio and unchecks girlRadio. A null view model or a
        // null enabled value gives the reverse, with girlRadio checked.
        if ((dirtyFlags & 0x3L) != 0) {

            CompoundButtonBindingAdapter.setChecked(this.boyRadio, viewModelEnabledUnboxed);
            CompoundButtonBindingAdapter.setChecked(this.girlRadio, viewModelEnabledNot);
        }
    }
	@NonNull
    public static HobbyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static HobbyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<HobbyBinding>inflate(inflater, R.layout.activity_hobby, root, attachToRoot, bindingComponent);
    }
	@NonNull
    public static HobbyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static HobbyBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_hobby, null, false), bindingComponent);
    }
	@NonNull
    public static HobbyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static HobbyBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root view must carry this exact tag string, or bind throws RuntimeException naming
        // the actual tag.
        if (!"layout/activity_hobby_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HobbyBinding(bindingComponent, view);
    }
}
