/*
 * Shows one book row from a view model that has no observed fields, so the views change only when
 * setViewModel or invalidateAll sets a bit and requests a rebind. executeBindings takes and clears
 * the bits, then reads the book, its cover drawable and the click command. It builds the cover URL
 * from the client's base URL and the book's image path, and writes everything into the row's text
 * views, image and click handler. The static inflate and bind methods create or check the view and
 * construct the binding, whose constructor schedules the first full pass.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belviren.reader.R;

public class GradeItem1Binding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final android.widget.TextView authorText;
    @NonNull
    public final com.android.liuzhuang.rcimageview.RoundCornerImageView coverImage;
    @NonNull
    public final android.widget.TextView nameText;
    @NonNull
    public final android.widget.TextView summaryText;
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // variables
    @Nullable
    private BookByTypesItemViewModel mViewModel;
    private long mDirtyFlags = -1L;
    public GradeItem1Binding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {

        // Zero observed fields means edits inside the view model or its book are not watched. The
        // row refreshes only when a view model is set again or everything is invalidated.
        super(bindingComponent, root, 0);
        // All five views are reached through their binding tags, since sViewsWithIds is null, and
        // each tag is cleared right after.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);

				this.authorText = (android.widget.TextView) bindings[4];
        this.authorText.setTag(null);
        this.coverImage = (com.android.liuzhuang.rcimageview.RoundCornerImageView) bindings[1];
        this.coverImage.setTag(null);
        this.nameText = (android.widget.TextView) bindings[2];
        this.nameText.setTag(null);
        this.summaryText = (android.widget.TextView) bindings[3];
        this.summaryText.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the full-refresh bit here, and 0x1 marks a new view model. Both pass
                // the 0x3 mask in executeBindings, so either one rebinds every view.
                mDirtyFlags = 0x2L;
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
        if (1 == variableId) {
            setViewModel((BookByTypesItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable BookByTypesItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Nullable
    public BookByTypesItemViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because this binding registers nothing to watch.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are taken and zeroed in one locked step, so a setViewModel that arrives
            // during the pass leaves its bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.belviren.reader.bean.BookByTypes viewModelBookByType = null;
        BindingCommand viewModelOpenDetailCommand = null;
        String viewModelBookByTypeImgurl = null;
        String viewModelCoverImageUrl = null;
        String viewModelBookByTypeAuth = null;
        String viewModelBookByTypeName = null;
        String viewModelBookByTypeSummaries = null;
        android.graphics.drawable.Drawable viewModelCoverDrawable = null;

        if ((dirtyFlags & 0x3L) != 0) {



            // read viewModel != null
            boolean viewModelNotNull = false;
            // read viewModel.bookByType
            viewModelBookByType = null;
            // read viewModel
            BookByTypesItemViewModel viewModel = mViewModel;

            // read RetrofitClient.baseUrl
            String retrofitClientBaseUrl = RetrofitClient.baseUrl;

            viewModelNotNull = (viewModel) != (null);
            // With a null view model every local stays null, so the pass below writes null into
            // each bound view instead of keeping the previous book's values.
            if (viewModelNotNull) {


                // read viewModel.bookByType
                viewModelBookByType = viewModel.bookByType;

                // read viewModel.bookByType != null
                boolean viewModelBookByTypeNotNull = false;
                // read viewModel.openDetailCommand
                viewModelOpenDetailCommand = viewModel.openDetailCommand;
                // read viewModel.coverDrawable
                viewModelCoverDrawable = viewModel.coverDrawable;

                viewModelBookByTypeNotNull = (viewModelBookByType) != (null);
                // A view model whose book is null still supplies its drawable and click command.
                // Only the four book strings stay null.
                if (viewModelBookByTypeNotNull) {


                    // read viewModel.bookByType.imgurl
                    viewModelBookByTypeImgurl = viewModelBookByType.getImgurl();
                    // read viewModel.bookByType.auth
                    viewModelBookByTypeAuth = viewModelBookByType.getAuth();
                    // read viewModel.bookByType.name
                    viewModelBookByTypeName = viewModelBookByType.getName();
                    // read viewModel.bookByType.summaries
                    viewModelBookByTypeSummaries = viewModelBookByType.getSummaries();
                }
            }

            // read RetrofitClient.baseUrl + viewModel.bookByType.imgurl
            viewModelCoverImageUrl = retrofitClientBaseUrl + viewModelBookByTypeImgurl;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.authorText, viewModelBookByTypeAuth);
            // The drawable is set first, and the URL call follows on the same image view, so
            // whatever setImageUri does happens after the drawable is in place.
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.coverImage, viewModelCoverDrawable);
            ImageAdapter.setImageUri(this.coverImage, viewModelCoverImageUrl, 0);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, viewModelBookByTypeName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.summaryText, viewModelBookByTypeSummaries);
            // The click command goes on the root layout, so a tap anywhere on the row reaches it.
            ViewAdapter.onClickCommand(this.mboundView0, viewModelOpenDetailCommand, false);
        }
    }

    @NonNull
    public static GradeItem1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static GradeItem1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.grade2_item1, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static GradeItem1Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static GradeItem1Binding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and then validates the root tag through bind.
        return bind(inflater.inflate(R.layout.grade2_item1, null, false), bindingComponent);
    }
    @NonNull
    public static GradeItem1Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static GradeItem1Binding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not this layout's root tag, throwing before the
        // constructor maps or casts anything.
        if (!"layout/grade2_item1_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new GradeItem1Binding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
