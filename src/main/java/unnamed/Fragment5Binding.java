/*
 * Keeps the me tab's views in step with a MineViewModel through a nine-bit dirty word: bits 0 to 6
 * stand for the seven observed fields, bit 7 for a new view model and bit 8 for a full rebind.
 * setViewModel, a field's set call reaching onFieldChange, and invalidateAll each set bits and
 * schedule a rebind. executeBindings then takes and clears the word under the lock, rereads the
 * values whose masks match and applies them to the matching views. The twelve click commands are
 * plain fields, rebound only with the view model. Instances come from the inflate and bind
 * factories, which require the fragment5 root tag.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.Converters;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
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
 * Binds the fragment5 (me) tab to a MineViewModel: the user card (avatar, nickname, signature,
 * points; its background follows colorStyle), the entry rows and their commands, and the
 * logged-in-only views, which follow loginVisibility. The toolbar is only looked up by id.
 */
public class Fragment5Binding extends ViewDataBinding  {

    /**
     * Null: the layout pulls in no other binding layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The toolbar is matched by its id into slot 17, the last of the 18 that mapBindings
        // fills; it carries no binding tag, so nothing below clears its tag or binds to it.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 17);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final RelativeLayout userLayout;
    @NonNull
    public final ImageView headImage;
    @NonNull
    public final TextView nicknameText;
    @NonNull
    public final TextView signatureText;
    @NonNull
    public final TextView pointsText;
    @NonNull
    public final TextView accountText;
    @NonNull
    public final TextView hobbyText;
    @NonNull
    public final TextView fontText;
    @NonNull
    public final TextView colorText;
    @NonNull
    public final LinearLayout flipStyleLayout;
    @NonNull
    public final TextView flipStyleText;
    @NonNull
    public final TextView autoBuyText;
    @NonNull
    public final TextView rateText;
    @NonNull
    public final TextView feedbackText;
    @NonNull
    public final TextView aboutText;
    @NonNull
    public final TextView logoutText;
    @NonNull
    public final Toolbar toolbar;
    // variables
    @Nullable
    private MineViewModel mViewModel;

    /**
     * root must be a fragment5 root; the bind factory checks its tag before reaching here.
     */
    public Fragment5Binding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 observed fields, local ids 0-6 (see the flag mapping at the end).
        super(bindingComponent, root, 7);
        // Slots 0 to 16 are the tagged views read out below, slot 17 the toolbar found through
        // sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Each setTag(null) clears the binding tag that mapBindings matched that view by.
        this.mboundView0.setTag(null);
        this.userLayout = (RelativeLayout) bindings[1];
        this.userLayout.setTag(null);
        this.headImage = (ImageView) bindings[2];
        this.headImage.setTag(null);
        this.nicknameText = (TextView) bindings[3];
        this.nicknameText.setTag(null);
        this.signatureText = (TextView) bindings[4];
        this.signatureText.setTag(null);
        this.pointsText = (TextView) bindings[5];
        this.pointsText.setTag(null);
        this.accountText = (TextView) bindings[6];
        this.accountText.setTag(null);
        this.hobbyText = (TextView) bindings[7];
        this.hobbyText.setTag(null);
        this.fontText = (TextView) bindings[8];
        this.fontText.setTag(null);
        this.colorText = (TextView) bindings[9];
        this.colorText.setTag(null);
        this.flipStyleLayout = (LinearLayout) bindings[10];
        this.flipStyleLayout.setTag(null);
        this.flipStyleText = (TextView) bindings[11];
        this.flipStyleText.setTag(null);
        this.autoBuyText = (TextView) bindings[12];
        this.autoBuyText.setTag(null);
        this.rateText = (TextView) bindings[13];
        this.rateText.setTag(null);
        this.feedbackText = (TextView) bindings[14];
        this.feedbackText.setTag(null);
        this.aboutText = (TextView) bindings[15];
        this.aboutText.setTag(null);
        this.logoutText = (TextView) bindings[16];
        this.logoutText.setTag(null);
        this.toolbar = (Toolbar) bindings[17];
        setRootTag(root);
        // Sets the full-rebind bit, so the first pass binds every view even before a view model
        // exists.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the word rather than ORing into it: every mask in executeBindings
                // includes 0x100, so this bit alone selects every read and apply block.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from any set bit until executeBindings takes and clears the word.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 1, the id setViewModel announces, is accepted; other ids return false
        // and change nothing, and a value that is not a MineViewModel makes the cast throw.
        if (1 == variableId) {
            setViewModel((MineViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable MineViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x80 is in every mask, so the next pass rereads all seven fields and twelve
            // commands from the new object and moves each listener over to it; with null, every
            // listener is dropped and the views get null or 0.
            mDirtyFlags |= 0x80L;
        }
        // Tells this binding's own property listeners that variable 1 changed, before the rebind
        // is scheduled.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Nullable
    public MineViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id N sets bit 1 << N.
        switch (localFieldId) {
            case 0 :
                // Example: nickname is registered under local id 2, so its set call arrives as
                // localFieldId 2 and sets 0x4; ids outside 0 to 6 fall through to false.
                return onChangeViewModelField(0x1L, fieldId);
            case 1 :
                return onChangeViewModelField(0x2L, fieldId);
            case 2 :
                return onChangeViewModelField(0x4L, fieldId);
            case 3 :
                return onChangeViewModelField(0x8L, fieldId);
            case 4 :
                return onChangeViewModelField(0x10L, fieldId);
            case 5 :
                return onChangeViewModelField(0x20L, fieldId);
            case 6 :
                return onChangeViewModelField(0x40L, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelField(long flag, int fieldId) {
        // Only field id 0, the all-properties id that ObservableField and ObservableInt send from
        // set, marks the bit; returning true has the base class schedule a rebind, and false
        // leaves the word as it was.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= flag;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshots and zeroes the word in one lock, so a change arriving during the pass sets
            // a fresh bit for a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Locals start at null or 0, and each apply block below uses the same mask as its read
        // block, so a value is written to a view only in a pass that read it.
        ObservableField<String> viewModelFlipStyleText = null;
        String viewModelFlipStyleTextGet = null;
        ObservableField<String> viewModelHeadImageUrl = null;
        String viewModelHeadImageUrlGet = null;
        ObservableField<String> viewModelNickname = null;
        String viewModelNicknameGet = null;
        ObservableField<String> viewModelSignature = null;
        String viewModelSignatureGet = null;
        ObservableField<String> viewModelPointsText = null;
        String viewModelPointsTextGet = null;
        ObservableInt viewModelLoginVisibility = null;
        int viewModelLoginVisibilityGet = 0;
        ObservableInt viewModelColorStyle = null;
        int viewModelColorStyleGet = 0;
        BindingCommand viewModelUserInfoCommand = null;
        BindingCommand viewModelAvatarCommand = null;
        BindingCommand viewModelAccountCommand = null;
        BindingCommand viewModelHobbyCommand = null;
        BindingCommand viewModelFontCommand = null;
        BindingCommand viewModelColorCommand = null;
        BindingCommand viewModelFlipStyleCommand = null;
        BindingCommand viewModelAutoBuyCommand = null;
        BindingCommand viewModelRateCommand = null;
        BindingCommand viewModelFeedbackCommand = null;
        BindingCommand viewModelAboutCommand = null;
        BindingCommand viewModelLogoutCommand = null;
        MineViewModel viewModel = mViewModel;

        // 0x1ff is the union of all nine bits, so a zero word skips every read.
        if ((dirtyFlags & 0x1ffL) != 0) {

            // The commands are plain fields, read again only for a new view model or a full
            // rebind.
            if ((dirtyFlags & 0x180L) != 0) {
                // With a null view model all twelve commands stay null and are passed on as null.
                if (viewModel != null) {
                    viewModelUserInfoCommand = viewModel.userInfoCommand;
                    viewModelAvatarCommand = viewModel.avatarCommand;
                    viewModelAccountCommand = viewModel.accountCommand;
                    viewModelHobbyCommand = viewModel.hobbyCommand;
                    viewModelFontCommand = viewModel.fontCommand;
                    viewModelColorCommand = viewModel.colorCommand;
                    viewModelFlipStyleCommand = viewModel.flipStyleCommand;
                    viewModelAutoBuyCommand = viewModel.autoBuyCommand;
                    viewModelRateCommand = viewModel.rateCommand;
                    viewModelFeedbackCommand = viewModel.feedbackCommand;
                    viewModelAboutCommand = viewModel.aboutCommand;
                    viewModelLogoutCommand = viewModel.logoutCommand;
                }
            }
            // Each field block's mask is 0x180 plus that field's own bit, so one field's change
            // rereads only that field.
            if ((dirtyFlags & 0x181L) != 0) {
                if (viewModel != null) {
                    // read viewModel.flipStyleText
                    viewModelFlipStyleText = viewModel.flipStyleText;
                }
                // Moves local id 0's listener to this object, dropping any held on an earlier view
                // model's field; null only drops it. Ids 1 to 6 below work the same way.
                updateRegistration(0, viewModelFlipStyleText);
                if (viewModelFlipStyleText != null) {
                    viewModelFlipStyleTextGet = viewModelFlipStyleText.get();
                }
            }
            if ((dirtyFlags & 0x182L) != 0) {
                if (viewModel != null) {
                    // read viewModel.headImageUrl
                    viewModelHeadImageUrl = viewModel.headImageUrl;
                }
                updateRegistration(1, viewModelHeadImageUrl);
                if (viewModelHeadImageUrl != null) {
                    viewModelHeadImageUrlGet = viewModelHeadImageUrl.get();
                }
            }
            if ((dirtyFlags & 0x184L) != 0) {
                if (viewModel != null) {
                    // read viewModel.nickname
                    viewModelNickname = viewModel.nickname;
                }
                updateRegistration(2, viewModelNickname);
                if (viewModelNickname != null) {
                    viewModelNicknameGet = viewModelNickname.get();
                }
            }
            if ((dirtyFlags & 0x188L) != 0) {
                if (viewModel != null) {
                    // read viewModel.signature
                    viewModelSignature = viewModel.signature;
                }
                updateRegistration(3, viewModelSignature);
                if (viewModelSignature != null) {
                    viewModelSignatureGet = viewModelSignature.get();
                }
            }
            if ((dirtyFlags & 0x190L) != 0) {
                if (viewModel != null) {
                    // read viewModel.pointsText
                    viewModelPointsText = viewModel.pointsText;
                }
                updateRegistration(4, viewModelPointsText);
                if (viewModelPointsText != null) {
                    viewModelPointsTextGet = viewModelPointsText.get();
                }
            }
            // Example: loginVisibility set to View.GONE sets 0x20; of the field masks only 0x1a0
            // contains it, so the pass reads only this field and only hides pointsText and
            // logoutText.
            if ((dirtyFlags & 0x1a0L) != 0) {
                if (viewModel != null) {
                    // read viewModel.loginVisibility
                    viewModelLoginVisibility = viewModel.loginVisibility;
                }
                updateRegistration(5, viewModelLoginVisibility);
                if (viewModelLoginVisibility != null) {
                    viewModelLoginVisibilityGet = viewModelLoginVisibility.get();
                }
            }
            if ((dirtyFlags & 0x1c0L) != 0) {
                if (viewModel != null) {
                    // read viewModel.colorStyle
                    viewModelColorStyle = viewModel.colorStyle;
                }
                updateRegistration(6, viewModelColorStyle);
                if (viewModelColorStyle != null) {
                    viewModelColorStyleGet = viewModelColorStyle.get();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x180L) != 0) {

            // Runs only on bit 0x80 or 0x100, so every row's command is replaced together when the
            // view model changes, and a field change never rebinds a click.
            ViewAdapter.onClickCommand(this.userLayout, viewModelUserInfoCommand, false);
            ViewAdapter.onClickCommand(this.headImage, viewModelAvatarCommand, false);
            ViewAdapter.onClickCommand(this.accountText, viewModelAccountCommand, false);
            ViewAdapter.onClickCommand(this.hobbyText, viewModelHobbyCommand, false);
            ViewAdapter.onClickCommand(this.fontText, viewModelFontCommand, false);
            ViewAdapter.onClickCommand(this.colorText, viewModelColorCommand, false);
            ViewAdapter.onClickCommand(this.flipStyleLayout, viewModelFlipStyleCommand, false);
            ViewAdapter.onClickCommand(this.autoBuyText, viewModelAutoBuyCommand, false);
            ViewAdapter.onClickCommand(this.rateText, viewModelRateCommand, false);
            ViewAdapter.onClickCommand(this.feedbackText, viewModelFeedbackCommand, false);
            ViewAdapter.onClickCommand(this.aboutText, viewModelAboutCommand, false);
            ViewAdapter.onClickCommand(this.logoutText, viewModelLogoutCommand, false);
        }
        if ((dirtyFlags & 0x181L) != 0) {

            TextViewBindingAdapter.setText(this.flipStyleText, viewModelFlipStyleTextGet);
        }
        if ((dirtyFlags & 0x182L) != 0) {

            // An unset URL or a null view model reaches ImageAdapter as a null string.
            ImageAdapter.setImageUri(this.headImage, viewModelHeadImageUrlGet, 0);
        }
        if ((dirtyFlags & 0x184L) != 0) {

            TextViewBindingAdapter.setText(this.nicknameText, viewModelNicknameGet);
        }
        if ((dirtyFlags & 0x188L) != 0) {

            TextViewBindingAdapter.setText(this.signatureText, viewModelSignatureGet);
        }
        if ((dirtyFlags & 0x190L) != 0) {

            TextViewBindingAdapter.setText(this.pointsText, viewModelPointsTextGet);
        }
        // The int is used as the visibility directly; with no view model it is 0, which is
        // View.VISIBLE, so both views show.
        if ((dirtyFlags & 0x1a0L) != 0) {

            // Points and the logout row show only while a user is stored.
            this.pointsText.setVisibility(viewModelLoginVisibilityGet);
            this.logoutText.setVisibility(viewModelLoginVisibilityGet);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {

            // colorStyle is taken as an ARGB color and wrapped in a ColorDrawable; 0 from a null
            // view model or field gives a transparent card.
            ViewBindingAdapter.setBackground(this.userLayout, Converters.convertColorToDrawable(viewModelColorStyleGet));
        }
    }

    @NonNull
    public static Fragment5Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Variants with a parent go through DataBindingUtil, which looks up the binding class from
        // the layout and may attach the result to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static Fragment5Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment5, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static Fragment5Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static Fragment5Binding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and binds directly, so the root gets no layout params from a
        // parent view.
        return bind(inflater.inflate(R.layout.fragment5, null, false), bindingComponent);
    }
    @NonNull
    public static Fragment5Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static Fragment5Binding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view lacking the fragment5 root tag gets a RuntimeException naming the tag it has.
        if (!"layout/fragment5_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new Fragment5Binding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.flipStyleText
        flag 1 (0x2L): viewModel.headImageUrl
        flag 2 (0x4L): viewModel.nickname
        flag 3 (0x8L): viewModel.signature
        flag 4 (0x10L): viewModel.pointsText
        flag 5 (0x20L): viewModel.loginVisibility
        flag 6 (0x40L): viewModel.colorStyle
        flag 7 (0x80L): viewModel
        flag 8 (0x100L): null
    flag mapping end*/
}
