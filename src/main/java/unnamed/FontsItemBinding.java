/*
 * Fills one font row from a FontItemViewModel, using five dirty bits: bits 0 to 2 for the three
 * observable fields, bit 3 for a new view model and bit 4 for a full rebind. Each part of
 * executeBindings is guarded by a mask that combines its own field bit with bits 3 and 4. The mask
 * 0x19 covers buttonText, 0x1a covers sizeText, 0x1c covers buttonBackground, and 0x18 covers the
 * font, cover and commands. Slots 0 to 2 are registered again on every pass that touches them, so
 * listeners always follow the ObservableField instances of the current view model. The static
 * inflate and bind methods create instances after checking the root tag.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belviren.reader.bean.Fonts;

/**
 * Binds one font row to a FontItemViewModel. The buttonText, sizeText and buttonBackground
 * ObservableFields are watched, and a change to any one of them rebinds only the views that depend on it. Everything
 * else is read only when the view model is set or everything is invalidated.
 */
public class FontsItemBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts and no views found only by id, so all five views come from
        // binding tags.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final TextView fontNameText;
    @NonNull
    private final LinearLayout container;
    @NonNull
    private final ImageView fontPreview;
    @NonNull
    private final TextView fontSizeText;
    @NonNull
    private final Button fontButton;
    // variables
    @Nullable
    private FontItemViewModel mViewModel;

    // bits 0-2: buttonText, sizeText and buttonBackground changed; bit 3: view model changed; bit 4: full rebind requested
    private long mDirtyFlags = -1L;
    public FontsItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 3 reserves observable slots 0 to 2, which the updateRegistration calls in
        // executeBindings fill.
        super(bindingComponent, root, 3);
        // The five views are found at indices 0 to 4; each cast below relies on that order in
        // fonts_item.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.fontNameText = (TextView) bindings[2];
        this.fontNameText.setTag(null);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.fontPreview = (ImageView) bindings[1];
        this.fontPreview.setTag(null);
        this.fontSizeText = (TextView) bindings[3];
        this.fontSizeText.setTag(null);
        this.fontButton = (Button) bindings[4];
        this.fontButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 4 is inside every mask used in executeBindings, so a full invalidation
                // recomputes and reapplies every view.
                mDirtyFlags = 0x10L;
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
            // 1 is the id of the "viewModel" variable
            if (1 == variableId) {
                setViewModel((FontItemViewModel) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    public void setViewModel(@Nullable FontItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 3 is also inside every mask, so a new view model re-reads all values and moves
            // all three registrations to its fields.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Nullable
    public FontItemViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local ids match the updateRegistration calls: 0 is buttonText, 1 is sizeText and 2 is
        // buttonBackground.
        switch (localFieldId) {
            case 0 :
                // The cast holds because slot 0 is only ever registered with viewModel.buttonText.
                return onChangeViewModelButtonText((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeViewModelSizeText((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeViewModelButtonBackground((ObservableField<android.graphics.drawable.Drawable>) object, fieldId);
        }
        // Only slots 0 to 2 are ever registered; any other id returns false and schedules no
        // rebind.
        return false;
    }
    // field id 0 means the whole observable changed
    private boolean onChangeViewModelButtonText(ObservableField<String> ViewModelButtonText, int fieldId) {
        // Returning true makes the base class schedule a rebind; with only bit 0 set, the next
        // pass re-reads buttonText and updates only the button text. Any other fieldId is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSizeText(ObservableField<String> ViewModelSizeText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 1 passes only the 0x1a mask, so a sizeText change updates fontSizeText
                    // and nothing else.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelButtonBackground(ObservableField<android.graphics.drawable.Drawable> ViewModelButtonBackground, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 2 passes only the 0x1c mask, so only the button background is reapplied.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableField<String> viewModelButtonText = null;
        String viewModelButtonTextGet = null;
        String imageBaseUrl = null;
        String viewModelSizeTextGet = null;
        Drawable viewModelButtonBackgroundGet = null;
        String viewmodelFontFontname = null;

        FontItemViewModel viewModel = mViewModel;
        // The base URL is read only on bits 3 or 4, because only the cover URL uses it; when only
        // an observable bit is set it stays null and goes unused.
        if ((dirtyFlags & 0x18L) != 0) {
            imageBaseUrl = RetrofitClient.imageBaseUrl;
        }
        BindingCommand viewModelDownloadCommand;
        String viewmodelFontCoverUrl;
        Drawable viewModelCoverDrawable;
        BindingCommand viewModelLongClickCommand;
        // 0x1f is every defined bit, so this branch runs whenever anything is dirty.
        if ((dirtyFlags & 0x1fL) != 0) {
                if ((dirtyFlags & 0x19L) != 0) {
                        // With a null view model, viewModelButtonText stays null and registration 0 is
                        // dropped. A change to an old view model's buttonText then no longer reaches
                        // this binding.
                        if(viewModel != null) {
                            // read viewModel.buttonText
                            viewModelButtonText = viewModel.buttonText;
                        }
                        updateRegistration(0, viewModelButtonText);

                        // A field whose get() returns null leaves the button text null.
                        if (viewModelButtonText != null) {
                            // read viewModel.buttonText.get()
                            viewModelButtonTextGet = viewModelButtonText.get();
                        }
                }
                if ((dirtyFlags & 0x1aL) != 0) {
                        ObservableField<String> viewModelSizeText;
                        if(viewModel != null) {
                            // read viewModel.sizeText
                            viewModelSizeText = viewModel.sizeText;
                        } else {
                            viewModelSizeText = null;
                        }
                        // Slot 1 follows the current view model's sizeText, or is cleared when
                        // there is no view model.
                        updateRegistration(1, viewModelSizeText);

                        if (viewModelSizeText != null) {
                            // read viewModel.sizeText.get()
                            viewModelSizeTextGet = viewModelSizeText.get();
                        }
                }
                if ((dirtyFlags & 0x1cL) != 0) {
                        ObservableField<Drawable> viewModelButtonBackground;
                        if(viewModel != null) {
                            // read viewModel.buttonBackground
                            viewModelButtonBackground = viewModel.buttonBackground;
                        } else {
                            viewModelButtonBackground = null;
                        }
                        // Slot 2 is handled the same way for buttonBackground.
                        updateRegistration(2, viewModelButtonBackground);

                        if (viewModelButtonBackground != null) {
                            // read viewModel.buttonBackground.get()
                            viewModelButtonBackgroundGet = viewModelButtonBackground.get();
                        }
                }
                if ((dirtyFlags & 0x18L) != 0) {
                        Fonts viewmodelFont;
                        if(viewModel != null) {
                            // read viewModel.downloadCommand
                            viewModelDownloadCommand = viewModel.downloadCommand;
                            // read viewModel.longClickCommand
                            viewModelLongClickCommand = viewModel.longClickCommand;
                            // read viewModel.font
                            viewmodelFont = viewModel.font;
                            // read viewModel.coverDrawable
                            viewModelCoverDrawable = viewModel.coverDrawable;
                        } else {
                            viewModelCoverDrawable = null;
                            viewmodelFont = null;
                            viewModelDownloadCommand = null;
                            viewModelLongClickCommand = null;
                        }

                        String viewmodelFontImgurl;
                        // A null font leaves both its name and image path null; the concatenation
                        // below then gives the base URL followed by the text null.
                        if (viewmodelFont != null) {
                            // read viewModel.font.fontname
                            viewmodelFontFontname = viewmodelFont.getFontname();
                            // read viewModel.font.imgurl
                            viewmodelFontImgurl = viewmodelFont.getImgurl();
                        } else {
                            viewmodelFontImgurl = null;
                            viewmodelFontFontname = null;
                        }
                        // image base URL + font image path
                        viewmodelFontCoverUrl = imageBaseUrl + viewmodelFontImgurl;
                } else {
                        // Reached when only observable bits are set, for example dirtyFlags 0x2;
                        // these nulls are never applied, because their views are guarded by 0x18.
                        viewModelCoverDrawable = null;
                        viewmodelFontCoverUrl = null;
                        viewModelLongClickCommand = null;
                        viewModelDownloadCommand = null;
                }
        } else {
            // Reached only when executeBindings runs with no bits set; every guard below then
            // fails and no view changes.
            viewModelCoverDrawable = null;
            viewmodelFontCoverUrl = null;
            viewModelLongClickCommand = null;
            viewModelDownloadCommand = null;
            viewModelButtonBackgroundGet = null;
            viewModelSizeTextGet = null;
            viewModelButtonTextGet = null;
        }
        if ((dirtyFlags & 0x18L) != 0) {
            TextViewBindingAdapter.setText(this.fontNameText, viewmodelFontFontname);
            // The container gets the long-click command and the download command on click, and
            // fontButton also gets downloadCommand, so a tap on the row or on the button runs the
            // same command.
            ViewAdapter.onLongClickCommand(this.container, viewModelLongClickCommand);
            ViewAdapter.onClickCommand(this.container, viewModelDownloadCommand, false);
            // The cover drawable is set first, then ImageAdapter.setImageUri receives the font's
            // URL.
            ImageViewBindingAdapter.setImageDrawable(this.fontPreview, viewModelCoverDrawable);
            ImageAdapter.setImageUri(this.fontPreview, viewmodelFontCoverUrl, 0);
            ViewAdapter.onClickCommand(this.fontButton, viewModelDownloadCommand, false);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // Example: dirtyFlags 0x2 passes 0x1a but fails 0x19, 0x1c and 0x18, so only this text
            // changes.
            TextViewBindingAdapter.setText(this.fontSizeText, viewModelSizeTextGet);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // The button's text comes from buttonText, while its background comes from the
            // separate buttonBackground field.
            TextViewBindingAdapter.setText(this.fontButton, viewModelButtonTextGet);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // A null result from buttonBackground.get(), or a null view model, passes null to
            // setBackground.
            ViewBindingAdapter.setBackground(this.fontButton, viewModelButtonBackgroundGet);
        }
    }
    @NonNull
    public static FontsItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // The overloads without a component pass DataBindingUtil.getDefaultComponent().
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FontsItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates fonts_item into the given parent, attaching it when attachToRoot is true, and
        // returns the binding DataBindingUtil creates for that layout.
        return android.databinding.DataBindingUtil.<FontsItemBinding>inflate(inflater, com.belviren.reader.R.layout.fonts_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FontsItemBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FontsItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent, then goes through bind, so the root tag check still applies.
        return bind(inflater.inflate(com.belviren.reader.R.layout.fonts_item, null, false), bindingComponent);
    }
    @NonNull
    public static FontsItemBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FontsItemBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only a root view carrying the tag layout/fonts_item_0 is accepted; any other view fails
        // with a RuntimeException that includes the tag it found.
        if (!"layout/fonts_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FontsItemBinding(bindingComponent, view);
    }
}
