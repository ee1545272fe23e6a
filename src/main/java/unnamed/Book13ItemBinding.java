package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.liuzhuang.rcimageview.RoundCornerImageView;
import com.belviren.reader.R;
import com.belviren.reader.bean.Book;
import com.belviren.reader.bean.BookPush;

import java.util.List;

/**
 * Binds the book13_item layout to a BookPushViewModel4: one push title and four books. Nothing is
 * observed (zero observable slots), so the views change only when setViewModel or invalidateAll
 * schedules a rebind. Bit 0x1 marks a new view model and 0x2 a full invalidation.
 */
public class Book13ItemBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap = null;
    @NonNull
    public final TextView authorText;
    @NonNull
    public final RoundCornerImageView cover1Image;
    @NonNull
    public final RoundCornerImageView cover2Image;
    @NonNull
    public final RoundCornerImageView cover3Image;
    @NonNull
    public final RoundCornerImageView cover4Image;
    @NonNull
    public final TextView name1Text;
    @NonNull
    public final TextView name2Text;
    @NonNull
    public final TextView name3Text;
    @NonNull
    public final TextView name4Text;
    @NonNull
    public final TextView summaryText;
    @NonNull
    public final TextView pushTitleText;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final RelativeLayout item1Layout;
    @NonNull
    private final RelativeLayout item2Layout;
    @NonNull
    private final LinearLayout item3Layout;
    @NonNull
    private final RelativeLayout item4Layout;
    @Nullable
    private BookPushViewModel4 mViewModel;

    public Book13ItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Sixteen views, all found through binding tags (there is no id map), so every one has its
        // tag cleared.
        final Object[] bindings = mapBindings(bindingComponent, root, 16, includedLayouts, viewIdMap);
        this.authorText = (TextView) bindings[6];
        this.authorText.setTag(null);
        this.cover1Image = (RoundCornerImageView) bindings[3];
        this.cover1Image.setTag(null);
        this.cover2Image = (RoundCornerImageView) bindings[8];
        this.cover2Image.setTag(null);
        this.cover3Image = (RoundCornerImageView) bindings[11];
        this.cover3Image.setTag(null);
        this.cover4Image = (RoundCornerImageView) bindings[14];
        this.cover4Image.setTag(null);
        this.name1Text = (TextView) bindings[4];
        this.name1Text.setTag(null);
        this.name2Text = (TextView) bindings[9];
        this.name2Text.setTag(null);
        this.name3Text = (TextView) bindings[12];
        this.name3Text.setTag(null);
        this.name4Text = (TextView) bindings[15];
        this.name4Text.setTag(null);
        this.summaryText = (TextView) bindings[5];
        this.summaryText.setTag(null);
        this.pushTitleText = (TextView) bindings[1];
        this.pushTitleText.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.item1Layout = (RelativeLayout) bindings[10];
        this.item1Layout.setTag(null);
        this.item2Layout = (RelativeLayout) bindings[13];
        this.item2Layout.setTag(null);
        this.item3Layout = (LinearLayout) bindings[2];
        this.item3Layout.setTag(null);
        this.item4Layout = (RelativeLayout) bindings[7];
        this.item4Layout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Only id 1 is accepted, and it routes to setViewModel. Other ids return false and store
        // nothing. A non-null value of another type throws ClassCastException.
        if (1 == variableId) {
            setViewModel((BookPushViewModel4) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable BookPushViewModel4 viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Nullable
    public BookPushViewModel4 getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable slots are registered, so no field change ever applies here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Book BooksGetBooks5 = null;
        Book BooksGetBooks4 = null;
        Book BooksGetBooks3 = null;
        Book BooksGetBooks = null;
        java.lang.String BooksGetAuth = null;
        java.lang.String BooksGetName = null;
        java.lang.String BooksGetBooksGetSummaries = null;
        java.lang.String BooksGetImgurl0 = null;
        java.lang.String BooksGetBooksGetName2 = null;
        java.lang.String BooksGetBooksGetImgurl3 = null;
        java.lang.String BooksGetBooksGetName3 = null;
        java.lang.String BooksGetBooksGetImgurl0 = null;
        java.lang.String BooksGetBooksGetName = null;
        java.lang.String BooksGetBooksGetImgurl = null;
        java.lang.String BookPushGetTitle = null;
        java.lang.String Cover1ImageUri = null;
        java.lang.String Cover2ImageUri = null;
        java.lang.String Cover3ImageUri = null;
        java.lang.String Cover4ImageUri = null;
        BindingCommand BookPushViewModelOpenBookCommand0 = null;
        BindingCommand BookPushViewModelOpenBookCommand1 = null;
        BindingCommand BookPushViewModelOpenBookCommand2 = null;
        BindingCommand BookPushViewModelOpenBookCommand3 = null;
        Drawable BookPushViewModelCoverDrawable = null;
        BookPush BookPushViewModelBookPush = null;
        List<Book> BookPushViewModelBooks = null;

        BookPushViewModel4 viewModel = mViewModel;

        // Both bits lead to the same full refresh, and 0x3 matches either one.
        if ((dirtyFlags & 0x3L) != 0) {

                // read RetrofitClient.imageBaseUrl
                java.lang.String CommonUtilsImageBaseUrl = RetrofitClient.imageBaseUrl;
            // RetrofitClient.imageBaseUrl is read on every pass but is not observed. A later change
            // to it reaches the covers only on the next rebind.
            if (viewModel != null) {
                // read BookPushViewModel.openBookCommand3
                BookPushViewModelOpenBookCommand3 = viewModel.openBookCommand3;
                // read BookPushViewModel.openBookCommand2
                BookPushViewModelOpenBookCommand2 = viewModel.openBookCommand2;
                // read BookPushViewModel.openBookCommand0
                BookPushViewModelOpenBookCommand0 = viewModel.openBookCommand0;
                // read BookPushViewModel.coverDrawable
                BookPushViewModelCoverDrawable = viewModel.coverDrawable;
                // read BookPushViewModel.bookPush
                BookPushViewModelBookPush = viewModel.bookPush;
                // read BookPushViewModel.books
                BookPushViewModelBooks = viewModel.books;
                // read BookPushViewModel.openBookCommand1
                BookPushViewModelOpenBookCommand1 = viewModel.openBookCommand1;
            }


            if (BookPushViewModelBookPush != null) {
                // read BookPush.getTitle()
                BookPushGetTitle = BookPushViewModelBookPush.getTitle();
            }
            // A non-null books list must hold at least four entries. On a shorter list,
            // List.get(3) throws IndexOutOfBoundsException before any view is updated. Indexes map
            // in order: books[0] feeds cover1, name1, the summary and the author; books[1] through
            // books[3] feed covers and names 2 to 4. A null entry leaves its strings null.
            if (BookPushViewModelBooks != null) {
                // read viewModel.books[3]
                BooksGetBooks = BookPushViewModelBooks.get(3);
                // read viewModel.books[0]
                BooksGetBooks5 = BookPushViewModelBooks.get(0);
                // read viewModel.books[1]
                BooksGetBooks4 = BookPushViewModelBooks.get(1);
                // read viewModel.books[2]
                BooksGetBooks3 = BookPushViewModelBooks.get(2);
            }

            if (BooksGetBooks != null) {
                // read viewModel.books[3].getImgurl()
                BooksGetBooksGetImgurl = BooksGetBooks.getImgurl();
                // read viewModel.books[3].getName()
                BooksGetBooksGetName = BooksGetBooks.getName();
            }
            if (BooksGetBooks5 != null) {
                // read viewModel.books[0].getImgurl()
                BooksGetImgurl0 = BooksGetBooks5.getImgurl();
                // read viewModel.books[0].getSummaries()
                BooksGetBooksGetSummaries = BooksGetBooks5.getSummaries();
                // read viewModel.books[0].getName()
                BooksGetName = BooksGetBooks5.getName();
                // read viewModel.books[0].getAuth()
                BooksGetAuth = BooksGetBooks5.getAuth();
            }
            if (BooksGetBooks4 != null) {
                // read viewModel.books[1].getName()
                BooksGetBooksGetName2 = BooksGetBooks4.getName();
                // read viewModel.books[1].getImgurl()
                BooksGetBooksGetImgurl3 = BooksGetBooks4.getImgurl();
            }
            if (BooksGetBooks3 != null) {
                // read viewModel.books[2].getImgurl()
                BooksGetBooksGetImgurl0 = BooksGetBooks3.getImgurl();
                // read viewModel.books[2].getName()
                BooksGetBooksGetName3 = BooksGetBooks3.getName();
            }

            // cover URLs are the image base URL followed by each book's image path
            Cover3ImageUri = CommonUtilsImageBaseUrl + BooksGetBooksGetImgurl0;
            // Java string concatenation turns a null operand into "null". With base "img/" and
            // imgurl "c1.jpg" the URI is "img/c1.jpg"; with a null imgurl it is "img/null". With
            // no view model, every cover gets the base followed by "null".
            Cover1ImageUri = CommonUtilsImageBaseUrl + BooksGetImgurl0;
            Cover2ImageUri = CommonUtilsImageBaseUrl + BooksGetBooksGetImgurl3;
            Cover4ImageUri = CommonUtilsImageBaseUrl + BooksGetBooksGetImgurl;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.authorText, BooksGetAuth);
            // Each cover gets the shared coverDrawable before its setImageUri call, so the URI
            // call is the last one applied to that view. Keep this order when adding covers.
            ImageViewBindingAdapter.setImageDrawable(this.cover1Image, BookPushViewModelCoverDrawable);
            ImageAdapter.setImageUri(this.cover1Image, Cover1ImageUri, 0);
            ImageViewBindingAdapter.setImageDrawable(this.cover2Image, BookPushViewModelCoverDrawable);
            ImageAdapter.setImageUri(this.cover2Image, Cover2ImageUri, 0);
            ImageViewBindingAdapter.setImageDrawable(this.cover3Image, BookPushViewModelCoverDrawable);
            ImageAdapter.setImageUri(this.cover3Image, Cover3ImageUri, 0);
            ImageViewBindingAdapter.setImageDrawable(this.cover4Image, BookPushViewModelCoverDrawable);
            ImageAdapter.setImageUri(this.cover4Image, Cover4ImageUri, 0);
            TextViewBindingAdapter.setText(this.name1Text, BooksGetName);
            TextViewBindingAdapter.setText(this.name2Text, BooksGetBooksGetName2);
            TextViewBindingAdapter.setText(this.name3Text, BooksGetBooksGetName3);
            TextViewBindingAdapter.setText(this.name4Text, BooksGetBooksGetName);
            TextViewBindingAdapter.setText(this.summaryText, BooksGetBooksGetSummaries);
            TextViewBindingAdapter.setText(this.pushTitleText, BookPushGetTitle);
            // The layout names do not follow book order: item1Layout runs openBookCommand2,
            // item2Layout runs openBookCommand3, item3Layout runs openBookCommand0, and
            // item4Layout runs openBookCommand1. Keep these pairs if the layouts are renamed or
            // moved.
            ViewAdapter.onClickCommand(this.item1Layout, BookPushViewModelOpenBookCommand2, false);
            ViewAdapter.onClickCommand(this.item2Layout, BookPushViewModelOpenBookCommand3, false);
            ViewAdapter.onClickCommand(this.item3Layout, BookPushViewModelOpenBookCommand0, false);
            ViewAdapter.onClickCommand(this.item4Layout, BookPushViewModelOpenBookCommand1, false);
        }
    }

    @NonNull
    public static Book13ItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static Book13ItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (Book13ItemBinding) DataBindingUtil.inflate(inflater, R.layout.book13_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static Book13ItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static Book13ItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.book13_item, null, false), bindingComponent);
    }

    @NonNull
    public static Book13ItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static Book13ItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry the tag layout/book13_item_0. Any other view throws.
        if (!"layout/book13_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new Book13ItemBinding(bindingComponent, view);
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
