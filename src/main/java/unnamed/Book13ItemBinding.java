/*
 * Binds one list item, a pushed group of four books, to a BookPushViewModel4. The item shows a
 * push title, the first book's name, author and summary, and a name and cover image for each of
 * the four books. setViewModel or invalidateAll sets a dirty bit and asks for a rebind.
 * executeBindings then takes and clears those bits under the object lock and copies the values
 * into the views. Nothing inside the view model is observed, so the views refresh only when the
 * view model is replaced or the binding is invalidated. The static inflate and bind methods build
 * instances from the book13_item layout.
 */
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
 * Holds the sixteen views of the item, found by index, and the one bound variable. All view
 * updates go through executeBindings.
 */
public class Book13ItemBinding extends ViewDataBinding  {

    /**
     * Null because the layout includes no other binding layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Null because no view is looked up by resource id. Every view below is found through its
     * binding tag instead.
     */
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
    private final RelativeLayout book3Layout;
    @NonNull
    private final RelativeLayout book4Layout;
    @NonNull
    private final LinearLayout book1Layout;
    @NonNull
    private final RelativeLayout book2Layout;
    /**
     * Read once at the start of each executeBindings pass. Replacing it is the only change this
     * binding reacts to, because no field inside it is registered.
     */
    @Nullable
    private BookPushViewModel4 mViewModel;

    /**
     * The binding indices 0 to 15 in the layout fill the 16-slot array that mapBindings returns.
     * Each view's binding tag is cleared after lookup so the tag no longer marks it. setRootTag
     * ties the root view back to this binding. invalidateAll then schedules the first full pass.
     */
    public Book13ItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The third argument, 0, is the count of observed fields. It matches onFieldChange, which
        // never marks anything dirty.
        super(bindingComponent, root, 0);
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
        this.book3Layout = (RelativeLayout) bindings[10];
        this.book3Layout.setTag(null);
        this.book4Layout = (RelativeLayout) bindings[13];
        this.book4Layout.setTag(null);
        this.book1Layout = (LinearLayout) bindings[2];
        this.book1Layout.setTag(null);
        this.book2Layout = (RelativeLayout) bindings[7];
        this.book2Layout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x2 is the invalidate-all bit. Assigning instead of OR-ing is harmless, because
            // executeBindings treats 0x1 and 0x2 the same.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is still owed. The check runs under the same lock that
            // executeBindings uses to clear the bits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 is the only variable id this layout accepts. Any other id returns false, so the
        // caller knows the variable does not belong to this layout and nothing changes.
        if (1 == variableId) {
            setViewModel((BookPushViewModel4) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The field is assigned before the lock is taken. A pass that is already running may still use
     * the old model, but bit 0x1 guarantees another pass follows. notifyPropertyChanged(1) tells
     * listeners on this binding that the variable changed.
     */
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
        return false;
    }

    @Override
    protected void executeBindings() {
        // The bits are copied and zeroed together under the lock. A setViewModel call made during
        // the pass sets fresh bits and gets its own rebind instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Book firstBook = null;
        Book secondBook = null;
        Book thirdBook = null;
        Book fourthBook = null;
        String firstAuthor = null;
        String firstName = null;
        String firstSummary = null;
        String firstImgurl = null;
        String secondName = null;
        String secondImgurl = null;
        String thirdName = null;
        String thirdImgurl = null;
        String fourthName = null;
        String fourthImgurl = null;
        String title = null;
        String cover1ImageUri = null;
        String cover2ImageUri = null;
        String cover3ImageUri = null;
        String cover4ImageUri = null;
        BindingCommand openBookCommand0 = null;
        BindingCommand openBookCommand1 = null;
        BindingCommand openBookCommand2 = null;
        BindingCommand openBookCommand3 = null;
        Drawable coverDrawable = null;
        BookPush bookPush = null;
        List<Book> books = null;

        BookPushViewModel4 viewModel = mViewModel;

        // 0x3 covers both bit 0x1 (new view model) and bit 0x2 (invalidate all). Either one
        // recomputes every value.
        if ((dirtyFlags & 0x3L) != 0) {

            // read RetrofitClient.imageBaseUrl
            String imageBaseUrl = RetrofitClient.imageBaseUrl;
            // RetrofitClient.imageBaseUrl is read on every pass but is not observed. A later change
            // to it reaches the covers only on the next rebind.
            if (viewModel != null) {
                // read BookPushViewModel.openBookCommand3
                openBookCommand3 = viewModel.openBookCommand3;
                // read BookPushViewModel.openBookCommand2
                openBookCommand2 = viewModel.openBookCommand2;
                // read BookPushViewModel.openBookCommand0
                openBookCommand0 = viewModel.openBookCommand0;
                // read BookPushViewModel.coverDrawable
                coverDrawable = viewModel.coverDrawable;
                // read BookPushViewModel.bookPush
                bookPush = viewModel.bookPush;
                // read BookPushViewModel.books
                books = viewModel.books;
                // read BookPushViewModel.openBookCommand1
                openBookCommand1 = viewModel.openBookCommand1;
            }


            // A null view model or push leaves the title null, so pushTitleText is cleared.
            if (bookPush != null) {
                // read BookPush.getTitle()
                title = bookPush.getTitle();
            }
            // A non-null list must hold at least four books. With three books, books.get(3) throws
            // IndexOutOfBoundsException before any book is read. A null list leaves all four books
            // null.
            if (books != null) {
                // read viewModel.books[3]
                fourthBook = books.get(3);
                // read viewModel.books[0]
                firstBook = books.get(0);
                // read viewModel.books[1]
                secondBook = books.get(1);
                // read viewModel.books[2]
                thirdBook = books.get(2);
            }

            // A null entry leaves that book's name and image path null. Its name view is then
            // cleared, while its cover URL is still built from the base URL.
            if (fourthBook != null) {
                // read viewModel.books[3].getImgurl()
                fourthImgurl = fourthBook.getImgurl();
                // read viewModel.books[3].getName()
                fourthName = fourthBook.getName();
            }
            if (firstBook != null) {
                // read viewModel.books[0].getImgurl()
                firstImgurl = firstBook.getImgurl();
                // read viewModel.books[0].getSummaries()
                firstSummary = firstBook.getSummaries();
                // read viewModel.books[0].getName()
                firstName = firstBook.getName();
                // read viewModel.books[0].getAuth()
                firstAuthor = firstBook.getAuth();
            }
            if (secondBook != null) {
                // read viewModel.books[1].getName()
                secondName = secondBook.getName();
                // read viewModel.books[1].getImgurl()
                secondImgurl = secondBook.getImgurl();
            }
            if (thirdBook != null) {
                // read viewModel.books[2].getImgurl()
                thirdImgurl = thirdBook.getImgurl();
                // read viewModel.books[2].getName()
                thirdName = thirdBook.getName();
            }

            // cover URLs are the image base URL followed by each book's image path
            cover3ImageUri = imageBaseUrl + thirdImgurl;
            // Plain string concatenation: a base URL "B" and a path "p" give the URI "Bp". Nothing
            // is inserted between the two parts.
            cover1ImageUri = imageBaseUrl + firstImgurl;
            cover2ImageUri = imageBaseUrl + secondImgurl;
            cover4ImageUri = imageBaseUrl + fourthImgurl;
        }
        // Same mask as the read block, so every value computed above is applied in the same pass.
        if ((dirtyFlags & 0x3L) != 0) {

            // The summary, name and author shown in full come only from books[0]. Books 2 to 4
            // show just a name and a cover.
            TextViewBindingAdapter.setText(this.authorText, firstAuthor);
            // Each cover first gets the view model's shared drawable, then its own URI through
            // ImageAdapter. This same order is repeated for all four covers.
            ImageViewBindingAdapter.setImageDrawable(this.cover1Image, coverDrawable);
            ImageAdapter.setImageUri(this.cover1Image, cover1ImageUri, 0);
            ImageViewBindingAdapter.setImageDrawable(this.cover2Image, coverDrawable);
            ImageAdapter.setImageUri(this.cover2Image, cover2ImageUri, 0);
            ImageViewBindingAdapter.setImageDrawable(this.cover3Image, coverDrawable);
            ImageAdapter.setImageUri(this.cover3Image, cover3ImageUri, 0);
            ImageViewBindingAdapter.setImageDrawable(this.cover4Image, coverDrawable);
            ImageAdapter.setImageUri(this.cover4Image, cover4ImageUri, 0);
            TextViewBindingAdapter.setText(this.name1Text, firstName);
            TextViewBindingAdapter.setText(this.name2Text, secondName);
            TextViewBindingAdapter.setText(this.name3Text, thirdName);
            TextViewBindingAdapter.setText(this.name4Text, fourthName);
            TextViewBindingAdapter.setText(this.summaryText, firstSummary);
            TextViewBindingAdapter.setText(this.pushTitleText, title);
            // Each bookNLayout opens books[N-1]: book3Layout runs openBookCommand2,
            // book4Layout runs openBookCommand3, book1Layout runs openBookCommand0, and
            // book2Layout runs openBookCommand1. Keep these pairs if the layouts are renamed or
            // moved.
            ViewAdapter.onClickCommand(this.book3Layout, openBookCommand2, false);
            // The false argument is passed the same way for every book layout.
            ViewAdapter.onClickCommand(this.book4Layout, openBookCommand3, false);
            ViewAdapter.onClickCommand(this.book1Layout, openBookCommand0, false);
            ViewAdapter.onClickCommand(this.book2Layout, openBookCommand1, false);
        }
    }

    /**
     * Uses the default binding component. It inflates into root and attaches the view only when
     * attachToRoot is true.
     */
    @NonNull
    public static Book13ItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * DataBindingUtil builds the instance through bind, so the tag check below applies here too.
     */
    @NonNull
    public static Book13ItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.book13_item, root, attachToRoot, bindingComponent);
    }

    /**
     * Inflates with no parent and never attaches the view. The caller must add the root view to a
     * parent itself.
     */
    @NonNull
    public static Book13ItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Skips DataBindingUtil and goes straight to bind with the freshly inflated view.
     */
    @NonNull
    public static Book13ItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.book13_item, null, false), bindingComponent);
    }

    /**
     * Wraps a view that was already inflated from book13_item.
     */
    @NonNull
    public static Book13ItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The root view must carry the layout tag "layout/book13_item_0". A view from any other layout
     * throws here, before any view is cast.
     */
    @NonNull
    public static Book13ItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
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
