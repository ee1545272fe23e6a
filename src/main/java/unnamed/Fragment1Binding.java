/*
 * Keeps the views of the fragment1 layout in step with a ShelfViewModel. The constructor finds
 * each view once and calls invalidateAll, which sets the full-rebind bit and schedules
 * executeBindings. Each observable field of the view model reports changes through onFieldChange,
 * which ORs that field's bit into mDirtyFlags, while setViewModel ORs the view-model bit.
 * executeBindings takes and clears those bits under the lock. It then re-reads only the fields
 * whose own bit, the view-model bit or the full-rebind bit is set, moves its listeners onto those
 * observables and writes their values to the matching views.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ObservableList;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.Converters;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.liuzhuang.rcimageview.RoundCornerImageView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.belviren.reader.R;

public class Fragment1Binding extends ViewDataBinding {
    /**
     * Null because this layout includes no other binding layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of the two views that have no binding expression to their slots in the bindings
     * array, 12 for toolbar and 13 for ib_close, so mapBindings can find them by id.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.toolbar, 12);
        sViewsWithIds.put(R.id.ib_close, 13);
    }

    // Bits 0x1-0x80 mark the observed view model fields, 0x100 the view model itself,
    // 0x200 the one-time setup of the list.
    private long mDirtyFlags = -1;
    @NonNull
    public final LinearLayout searchPromptLayout;
    @NonNull
    public final RelativeLayout topCardLayout;
    @NonNull
    public final FrameLayout topCardFrame;
    @NonNull
    public final RoundCornerImageView bookCoverImage;
    @NonNull
    public final TextView authorText;
    @NonNull
    public final TextView bookNameText;
    @NonNull
    public final TextView openTimeText;
    @NonNull
    public final TwinklingRefreshLayout refreshLayout;
    @NonNull
    public final ImageButton closeButton;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final ImageView sortImage;
    @NonNull
    private final RecyclerView recyclerView;
    @NonNull
    private final ImageView scanImage;
    @NonNull
    public final Toolbar toolbar;
    /**
     * Written by setViewModel before it sets the dirty bit, and read once at the start of each
     * executeBindings pass.
     */
    @Nullable
    private ShelfViewModel mViewModel;

    public Fragment1Binding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the number of observable slots, matching local field ids 0 to 7 in onFieldChange
        // and the updateRegistration calls in executeBindings.
        super(bindingComponent, root, 8);
        // 14 slots, indexes 0 to 13. Views tagged for binding are placed by their tag, and the two
        // id-only views by sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.searchPromptLayout = (LinearLayout) bindings[9];
        // Each view found through a binding tag has that tag cleared. closeButton and toolbar are
        // found by id instead and keep their tags.
        this.searchPromptLayout.setTag(null);
        this.topCardLayout = (RelativeLayout) bindings[4];
        this.topCardLayout.setTag(null);
        this.topCardFrame = (FrameLayout) bindings[3];
        this.topCardFrame.setTag(null);
        this.bookCoverImage = (RoundCornerImageView) bindings[8];
        this.bookCoverImage.setTag(null);
        this.authorText = (TextView) bindings[6];
        this.authorText.setTag(null);
        this.bookNameText = (TextView) bindings[5];
        this.bookNameText.setTag(null);
        this.openTimeText = (TextView) bindings[7];
        this.openTimeText.setTag(null);
        this.refreshLayout = (TwinklingRefreshLayout) bindings[10];
        this.refreshLayout.setTag(null);
        this.closeButton = (ImageButton) bindings[13];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.sortImage = (ImageView) bindings[1];
        this.sortImage.setTag(null);
        this.recyclerView = (RecyclerView) bindings[11];
        this.recyclerView.setTag(null);
        this.scanImage = (ImageView) bindings[2];
        this.scanImage.setTag(null);
        this.toolbar = (Toolbar) bindings[12];
        // Records this binding on the root view.
        setRootTag(root);
        // Schedules the first full pass. Until it runs, hasPendingBindings reports true.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than ORing drops any pending field bits. This is harmless because
            // 0x200 is part of every mask in executeBindings, so every view is refreshed anyway.
            mDirtyFlags = 512;
        }
        // The rebind is requested after the lock is released.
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
            setViewModel((ShelfViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Swapping the model sets only 0x100, so the next pass reruns every group except the list
     * setup that checks 0x200 alone. In that pass, updateRegistration moves each listener from the
     * old model's observables to the new one's. Passing null clears every bound value to null or
     * 0.
     */
    public void setViewModel(@Nullable ShelfViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 256;
        }
        // Tells observers of this binding that variable 1 changed.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Nullable
    public ShelfViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelBookAuthor((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeViewModelColorStyle((ObservableInt) object, fieldId);
            case 2:
                return onChangeViewModelSearchPromptVisibility((ObservableInt) object, fieldId);
            case 3:
                return onChangeViewModelCoverUri((ObservableField<String>) object, fieldId);
            case 4:
                return onChangeViewModelLastReadTime((ObservableField<String>) object, fieldId);
            case 5:
                return onChangeViewModelShelfItems((ObservableList<BookItemViewModel>) object, fieldId);
            case 6:
                return onChangeViewModelBookTitle((ObservableField<String>) object, fieldId);
            case 7:
                return onChangeViewModelBookCardVisibility((ObservableInt) object, fieldId);
        }
        return false;
    }

    /**
     * Only fieldId 0 marks the field dirty and returns true, and any other id returns false. The
     * seven handlers below follow the same rule, each with its own bit.
     */
    private boolean onChangeViewModelBookAuthor(ObservableField<String> ViewModelBookAuthor, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelColorStyle(ObservableInt ViewModelColorStyle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelSearchPromptVisibility(ObservableInt ViewModelSearchPromptVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelCoverUri(ObservableField<String> ViewModelCoverUri, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelLastReadTime(ObservableField<String> ViewModelLastReadTime, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10;
            }
            return true;
        }
        return false;
    }

    /**
     * Setting 0x20 makes the next pass hand the list to the RecyclerView adapter again.
     */
    private boolean onChangeViewModelShelfItems(ObservableList<BookItemViewModel> ViewModelShelfItems, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelBookTitle(ObservableField<String> ViewModelBookTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelBookCardVisibility(ObservableInt ViewModelBookCardVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags in one locked step means a change that arrives during this
        // pass sets fresh bits and leads to another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelBookAuthorGet = null;
        BindingCommand viewModelReadCommand = null;
        String viewModelLastReadTimeGet = null;
        // Read once, so the whole pass works with one view model even if setViewModel runs
        // meanwhile.
        ShelfViewModel viewModel = mViewModel;
        BindingCommand viewModelToggleEditCommand = null;
        android.databinding.ObservableList viewModelShelfItems = null;
        BindingCommand viewModelScanLocalBookCommand = null;
        android.databinding.ObservableField<String> viewModelBookAuthor = null;
        String viewModelBookTitleGet = null;
        String viewModelCoverUriGet = null;
        me.tatarka.bindingcollectionadapter2.ItemBinding viewModelShelfItemBinding = null;
        BindingCommand viewModelLongClickCommand = null;
        int viewModelColorStyleGet = 0;
        Drawable viewModelCoverDrawable = null;
        int viewModelSearchPromptVisibilityGet = 0;
        android.databinding.ObservableField<String> viewModelCoverUri = null;
        android.databinding.ObservableField<String> viewModelLastReadTime = null;
        android.databinding.ObservableInt viewModelSearchPromptVisibility = null;
        android.databinding.ObservableField<String> viewModelBookTitle = null;
        int viewModelBookCardVisibilityGet = 0;
        android.databinding.ObservableInt viewModelBookCardVisibility = null;
        android.databinding.ObservableInt viewModelColorStyle = null;
        BindingCommand viewModelSearchCommand = null;
        BindingCommand viewModelFragment3Command = null;

        // 0x3ff covers all ten bits. Each group below combines one field bit with 0x100 and 0x200.
        // Example: a change to bookTitle alone leaves 0x40, so only the 0x340 groups run and only
        // bookNameText is updated.
        if ((dirtyFlags & 0x3ffL) != 0) {


            if ((dirtyFlags & 0x301L) != 0) {

                    if (viewModel != null) {
                        viewModelBookAuthor = viewModel.bookAuthor;
                    }
                    // Listens to the current bookAuthor observable and stops listening to any
                    // earlier one. With a null model, null is registered, so nothing is observed
                    // in this slot.
                    updateRegistration(0, viewModelBookAuthor);


                if (viewModelBookAuthor != null) {
                    viewModelBookAuthorGet = viewModelBookAuthor.get();
                }
            }
            // The commands and the cover drawable are plain fields, not observables, so they are
            // re-read only when the model changes or the whole binding is invalidated.
            if ((dirtyFlags & 0x300L) != 0) {

                    if (viewModel != null) {
                        viewModelReadCommand = viewModel.readCommand;
                        viewModelToggleEditCommand = viewModel.toggleEditCommand;
                        viewModelSearchCommand = viewModel.searchCommand;
                        viewModelScanLocalBookCommand = viewModel.scanLocalBookCommand;
                        viewModelLongClickCommand = viewModel.longClickCommand;
                        viewModelCoverDrawable = viewModel.coverDrawable;
                        viewModelFragment3Command = viewModel.fragment3Command;
                    }


            }
            // The item binding and the list are read together here, but only the list is
            // registered for changes.
            if ((dirtyFlags & 0x320L) != 0) {

                    if (viewModel != null) {
                        viewModelShelfItemBinding = viewModel.shelfItemBinding;
                        viewModelShelfItems = viewModel.shelfItems;
                    }
                    updateRegistration(5, viewModelShelfItems);
            }
            if ((dirtyFlags & 0x302L) != 0) {

                    if (viewModel != null) {
                        viewModelColorStyle = viewModel.colorStyle;
                    }
                    updateRegistration(1, viewModelColorStyle);


                // With no model, colorStyle stays 0.
                if (viewModelColorStyle != null) {
                    viewModelColorStyleGet = viewModelColorStyle.get();
                }
            }
            if ((dirtyFlags & 0x304L) != 0) {

                    if (viewModel != null) {
                        viewModelSearchPromptVisibility = viewModel.searchPromptVisibility;
                    }
                    updateRegistration(2, viewModelSearchPromptVisibility);


                if (viewModelSearchPromptVisibility != null) {
                    // The default 0 equals View.VISIBLE, so the search prompt is shown when there is
                    // no view model.
                    viewModelSearchPromptVisibilityGet = viewModelSearchPromptVisibility.get();
                }
            }
            if ((dirtyFlags & 0x308L) != 0) {

                    if (viewModel != null) {
                        viewModelCoverUri = viewModel.coverUri;
                    }
                    updateRegistration(3, viewModelCoverUri);

                if (viewModelCoverUri != null) {
                    viewModelCoverUriGet = viewModelCoverUri.get();
                }
            }
            if ((dirtyFlags & 0x310L) != 0) {

                    if (viewModel != null) {
                        viewModelLastReadTime = viewModel.lastReadTime;
                    }
                    updateRegistration(4, viewModelLastReadTime);

                if (viewModelLastReadTime != null) {
                    viewModelLastReadTimeGet = viewModelLastReadTime.get();
                }
            }
            if ((dirtyFlags & 0x340L) != 0) {

                    if (viewModel != null) {
                        viewModelBookTitle = viewModel.bookTitle;
                    }
                    updateRegistration(6, viewModelBookTitle);

                if (viewModelBookTitle != null) {
                    viewModelBookTitleGet = viewModelBookTitle.get();
                }
            }
            if ((dirtyFlags & 0x380L) != 0) {

                    if (viewModel != null) {
                        viewModelBookCardVisibility = viewModel.bookCardVisibility;
                    }
                    updateRegistration(7, viewModelBookCardVisibility);

                // As with the search prompt, the default 0 leaves topCardFrame shown when there is
                // no model.
                if (viewModelBookCardVisibility != null) {
                    viewModelBookCardVisibilityGet = viewModelBookCardVisibility.get();
                }

            }
        }
        // Each view is written only under the same mask that read its value, so a default left in
        // a local variable is never pushed during an unrelated change.
        if ((dirtyFlags & 0x304L) != 0) {

            this.searchPromptLayout.setVisibility(viewModelSearchPromptVisibilityGet);
        }
        if ((dirtyFlags & 0x300L) != 0) {

            // With a null model every command here is null, and null is what the adapters receive.
            ViewAdapter.onClickCommand(this.searchPromptLayout, viewModelSearchCommand, false);
            ViewAdapter.onLongClickCommand(this.topCardFrame, viewModelLongClickCommand);
            ViewAdapter.onClickCommand(this.topCardFrame, viewModelReadCommand, false);
            // bookCoverImage is set twice. The drawable is applied here, and on a full or model
            // pass setImageUri below runs later in the same pass.
            ImageViewBindingAdapter.setImageDrawable(this.bookCoverImage, viewModelCoverDrawable);
            // toggleEditCommand is passed as the first command and null as the second.
            RefreshLayoutAdapter.onRefreshAndLoadMoreCommand(this.refreshLayout, viewModelToggleEditCommand, (BindingCommand) null);
            ViewAdapter.onClickCommand(this.sortImage, viewModelFragment3Command, false);
            ViewAdapter.onClickCommand(this.scanImage, viewModelScanLocalBookCommand, false);
        }
        if ((dirtyFlags & 0x302L) != 0) {

                    // The int from colorStyle is wrapped as a drawable and used as the layout
                    // background. With no model the value is 0.
                    ViewBindingAdapter.setBackground(this.topCardLayout, Converters.convertColorToDrawable(viewModelColorStyleGet));
        }
        if ((dirtyFlags & 0x308L) != 0) {

                    ImageAdapter.setImageUri(this.bookCoverImage, viewModelCoverUriGet, 0);
        }
        if ((dirtyFlags & 0x380L) != 0) {

                    this.topCardFrame.setVisibility(viewModelBookCardVisibilityGet);
        }
        if ((dirtyFlags & 0x301L) != 0) {

                    TextViewBindingAdapter.setText(this.authorText, viewModelBookAuthorGet);
        }
        if ((dirtyFlags & 0x340L) != 0) {

                    TextViewBindingAdapter.setText(this.bookNameText, viewModelBookTitleGet);
        }
        if ((dirtyFlags & 0x310L) != 0) {

                    TextViewBindingAdapter.setText(this.openTimeText, viewModelLastReadTimeGet);
        }
        // Only invalidateAll sets 0x200, so the three-column grid and the line manager are applied
        // at creation or on a full rebind, not when the model changes.
        if ((dirtyFlags & 0x200L) != 0) {

            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setLayoutManager(this.recyclerView, me.tatarka.bindingcollectionadapter2.LayoutManagers.grid(3));
            me.goldze.mvvmhabit.binding.viewadapter.recyclerview.ViewAdapter.setLineManager(this.recyclerView, me.goldze.mvvmhabit.binding.viewadapter.recyclerview.LineManagers.horizontal());
        }
        if ((dirtyFlags & 0x320L) != 0) {

            // Runs on a list change (0x20) as well as a model swap or full rebind, so the list
            // instance handed over matches the current model.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.recyclerView, viewModelShelfItemBinding, viewModelShelfItems, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter) null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ItemIds) null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ViewHolderFactory) null);
        }
    }

    @NonNull
    public static Fragment1Binding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument version with the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static Fragment1Binding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates fragment1 into root and builds this binding from the result.
        return DataBindingUtil.<Fragment1Binding>inflate(inflater, R.layout.fragment1, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static Fragment1Binding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static Fragment1Binding inflate(@NonNull final LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then passes the root to bind for the tag
        // check.
        return bind(inflater.inflate(R.layout.fragment1, null, false), bindingComponent);
    }

    @NonNull
    public static Fragment1Binding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static Fragment1Binding bind(@NonNull final View view,
            @Nullable DataBindingComponent bindingComponent) {
        // The root of fragment1 carries the tag layout/fragment1_0. Any other view, including one
        // with a null tag, is rejected with a RuntimeException before a binding is built.
        if (!"layout/fragment1_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new Fragment1Binding(bindingComponent, view);
    }
}
