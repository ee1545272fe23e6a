/*
 * Fills a row showing a push title and three books from a BookPushViewModel3. The constructor
 * takes eighteen views from the inflated layout by index and marks everything dirty. setViewModel
 * sets a dirty bit and asks for a rebind. executeBindings then takes and clears the flags under
 * the lock, reads the title, the first three entries of the book list, the cover drawable and
 * three open-book commands, and pushes them into the text views, cover images and click handlers.
 * No field inside the view model is observed, so its later changes show only after setViewModel or
 * invalidateAll runs again. The static inflate and bind methods create instances after checking
 * the root view's tag.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.liuzhuang.rcimageview.RoundCornerImageView;
import com.belviren.reader.R;
import com.belviren.reader.bean.Book;
import com.belviren.reader.bean.BookPush;

import java.util.List;

public class Book3ItemBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Index 17 is reserved for the view with id book3more, so mapBindings places it at
        // bindings[17] without a binding tag; this is also why moreLabel is the one view below
        // that gets no setTag(null).
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.book3more, 17);
    }
    // views
    @NonNull
    public final TextView book0Author;
    @NonNull
    public final TextView book1Author;
    @NonNull
    public final TextView book2Author;
    @NonNull
    public final RoundCornerImageView book0Cover;
    @NonNull
    public final RoundCornerImageView book1Cover;
    @NonNull
    public final RoundCornerImageView book2Cover;
    @NonNull
    public final TextView moreLabel;
    @NonNull
    public final TextView book0Name;
    @NonNull
    public final TextView book1Name;
    @NonNull
    public final TextView book2Name;
    @NonNull
    public final TextView book0Summary;
    @NonNull
    public final TextView book1Summary;
    @NonNull
    public final TextView book2Summary;
    @NonNull
    public final TextView title;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final LinearLayout book2Layout;
    @NonNull
    private final LinearLayout book0Layout;
    @NonNull
    private final LinearLayout book1Layout;
    // variables
    @Nullable
    private BookPushViewModel3 mViewModel;

    // bit 0: view model changed, bit 1: full rebind requested
    private long mDirtyFlags = -1L;
    public Book3ItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The last argument 0 is the number of observable slots, so this binding registers no
        // fields and onFieldChange has nothing to track.
        super(bindingComponent, root, 0);
        // mapBindings walks the root's view tree and fills an 18-slot array, indices 0 to 16 from
        // tagged views and 17 from sViewsWithIds; every cast below depends on that index layout
        // matching book3_item.
        final Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        this.book0Author = (TextView) bindings[6];
        // Clearing the tag removes the marker mapBindings used to find the view, leaving the
        // view's plain tag free.
        this.book0Author.setTag(null);
        this.book1Author = (TextView) bindings[11];
        this.book1Author.setTag(null);
        this.book2Author = (TextView) bindings[16];
        this.book2Author.setTag(null);
        this.book0Cover = (RoundCornerImageView) bindings[3];
        this.book0Cover.setTag(null);
        this.book1Cover = (RoundCornerImageView) bindings[8];
        this.book1Cover.setTag(null);
        this.book2Cover = (RoundCornerImageView) bindings[13];
        this.book2Cover.setTag(null);
        this.moreLabel = (TextView) bindings[17];
        this.book0Name = (TextView) bindings[4];
        this.book0Name.setTag(null);
        this.book1Name = (TextView) bindings[9];
        this.book1Name.setTag(null);
        this.book2Name = (TextView) bindings[14];
        this.book2Name.setTag(null);
        this.book0Summary = (TextView) bindings[5];
        this.book0Summary.setTag(null);
        this.book1Summary = (TextView) bindings[10];
        this.book1Summary.setTag(null);
        this.book2Summary = (TextView) bindings[15];
        this.book2Summary.setTag(null);
        this.title = (TextView) bindings[1];
        this.title.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.book2Layout = (LinearLayout) bindings[12];
        this.book2Layout.setTag(null);
        this.book0Layout = (LinearLayout) bindings[2];
        this.book0Layout.setTag(null);
        this.book1Layout = (LinearLayout) bindings[7];
        this.book1Layout.setTag(null);
        // Stores this binding on the root view so it can later be found from that view.
        setRootTag(root);
        // Marks everything dirty so the first pass fills every view even before a view model is
        // set; with no view model all texts become null and every click command is null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR is enough because every read and write in
                // executeBindings is guarded by mask 0x3, which treats bit 1 the same as bit 0.
                mDirtyFlags = 0x2L;
        }
        // Schedules executeBindings instead of running it immediately, so several changes in a row
        // are applied in one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the initial -1L, which has every bit set.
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
                // A null variable passes the cast and clears the view model; a value of another
                // type throws ClassCastException.
                setViewModel((BookPushViewModel3) variable);
            }
            else {
                // Returning false tells the caller this layout has no variable with that id.
                variableSet = false;
            }
            return variableSet;
    }

    /**
     * The reference is stored before the lock is taken, then bit 0 is ORed in, observers of
     * property 1 are notified, and a rebind is requested; passing null is allowed and empties
     * every view on the next pass.
     */
    public void setViewModel(@Nullable BookPushViewModel3 ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Nullable
    public BookPushViewModel3 getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No slot was registered, so no field change can mark anything dirty here.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and zeroed under the lock, so a change arriving during this pass sets
        // fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelBookPushTitle = null;
        String viewmodelBook0ImageUrl = null;
        String viewmodelBook2ImageUrl = null;
        String viewmodelBook0Summary = null;
        Book viewmodelBook1 = null;
        String viewmodelBook2Summary = null;
        String viewmodelBook0Name = null;
        String viewmodelBook2Name = null;
        String viewmodelBook2Author = null;
        String viewmodelBook0Author = null;
        String book1CoverUrl = null;
        BindingCommand viewModelOpenBookCommand1 = null;
        BookPushViewModel3 viewModel = mViewModel;
        Drawable viewModelCoverDrawable;
        String book2CoverUrl;
        String viewmodelBook1Name;
        String book0CoverUrl;
        BindingCommand viewModelOpenBookCommand2;
        String viewmodelBook1Author;
        BindingCommand viewModelOpenBookCommand0;
        String viewmodelBook1Summary;
        // Both the view-model bit and the full-rebind bit lead to the same full recomputation,
        // because every view depends on the view model.
        if ((dirtyFlags & 0x3L) != 0) {
            // The base URL is read once per pass and shared by all three cover URLs.
            String imageBaseUrl = RetrofitClient.imageBaseUrl;
            List<Book> viewModelBooks;
            BookPush viewModelBookPush;
            if (viewModel != null) {
                // read viewModel.openBookCommand2
                viewModelOpenBookCommand2 = viewModel.openBookCommand2;
                // read viewModel.openBookCommand0
                viewModelOpenBookCommand0 = viewModel.openBookCommand0;
                // read viewModel.coverDrawable
                viewModelCoverDrawable = viewModel.coverDrawable;
                // read viewModel.bookPush
                viewModelBookPush = viewModel.bookPush;
                // read viewModel.books
                viewModelBooks = viewModel.books;
                // read viewModel.openBookCommand1
                viewModelOpenBookCommand1 = viewModel.openBookCommand1;
            } else {
                viewModelCoverDrawable = null;
                viewModelOpenBookCommand2 = null;
                viewModelOpenBookCommand0 = null;
                viewModelBooks = null;
                viewModelOpenBookCommand1 = null;
                viewModelBookPush = null;
            }
            if (viewModelBookPush != null) {
                // read viewModel.bookPush.title
                viewModelBookPushTitle = viewModelBookPush.getTitle();
            }
            Book viewmodelBook0;
            Book viewmodelBook2;
            // Only a null list is handled: a non-null list must hold at least three entries, since
            // get(2) runs first and a two-element list throws IndexOutOfBoundsException there. A
            // null entry is allowed and leaves that book's texts null.
            if (viewModelBooks != null) {
                // read viewModel.books[2]
                viewmodelBook2 = viewModelBooks.get(2);
                // read viewModel.books[0]
                viewmodelBook0 = viewModelBooks.get(0);
                // read viewModel.books[1]
                viewmodelBook1 = viewModelBooks.get(1);
            } else {
                viewmodelBook0 = null;
                viewmodelBook2 = null;
            }
            if (viewmodelBook2 != null) {
                viewmodelBook2ImageUrl = viewmodelBook2.getImgurl();
                viewmodelBook2Summary = viewmodelBook2.getSummaries();
                viewmodelBook2Name = viewmodelBook2.getName();
                viewmodelBook2Author = viewmodelBook2.getAuth();
            }
            if (viewmodelBook0 != null) {
                viewmodelBook0ImageUrl = viewmodelBook0.getImgurl();
                viewmodelBook0Summary = viewmodelBook0.getSummaries();
                viewmodelBook0Name = viewmodelBook0.getName();
                viewmodelBook0Author = viewmodelBook0.getAuth();
            }
            String viewmodelBook1ImageUrl;
            if (viewmodelBook1 != null) {
                viewmodelBook1Name = viewmodelBook1.getName();
                viewmodelBook1Author = viewmodelBook1.getAuth();
                viewmodelBook1Summary = viewmodelBook1.getSummaries();
                viewmodelBook1ImageUrl = viewmodelBook1.getImgurl();
            } else {
                viewmodelBook1ImageUrl = null;
                viewmodelBook1Summary = null;
                viewmodelBook1Author = null;
                viewmodelBook1Name = null;
            }
            // image base URL + book image path
            book2CoverUrl = imageBaseUrl + viewmodelBook2ImageUrl;
            // String concatenation turns a null path into the text null, so a missing book still
            // gives a non-null URL, the base URL followed by null.
            book0CoverUrl = imageBaseUrl + viewmodelBook0ImageUrl;
            book1CoverUrl = imageBaseUrl + viewmodelBook1ImageUrl;
        } else {
            // These assignments only satisfy definite assignment; the view updates below use the
            // same 0x3 mask, so these values are never applied.
            book0CoverUrl = null;
            book2CoverUrl = null;
            viewModelOpenBookCommand0 = null;
            viewmodelBook1Summary = null;
            viewModelOpenBookCommand2 = null;
            viewmodelBook1Author = null;
            viewmodelBook1Name = null;
            viewModelCoverDrawable = null;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.book0Author, viewmodelBook0Author);
            TextViewBindingAdapter.setText(this.book1Author, viewmodelBook1Author);
            TextViewBindingAdapter.setText(this.book2Author, viewmodelBook2Author);
            // All three covers receive the same coverDrawable first, and then each gets its own
            // URL from ImageAdapter.setImageUri.
            ImageViewBindingAdapter.setImageDrawable(this.book0Cover, viewModelCoverDrawable);
            ImageAdapter.setImageUri(this.book0Cover, book0CoverUrl, 0);
            ImageViewBindingAdapter.setImageDrawable(this.book1Cover, viewModelCoverDrawable);
            ImageAdapter.setImageUri(this.book1Cover, book1CoverUrl, 0);
            ImageViewBindingAdapter.setImageDrawable(this.book2Cover, viewModelCoverDrawable);
            ImageAdapter.setImageUri(this.book2Cover, book2CoverUrl, 0);
            TextViewBindingAdapter.setText(this.book0Name, viewmodelBook0Name);
            TextViewBindingAdapter.setText(this.book1Name, viewmodelBook1Name);
            TextViewBindingAdapter.setText(this.book2Name, viewmodelBook2Name);
            TextViewBindingAdapter.setText(this.book0Summary, viewmodelBook0Summary);
            TextViewBindingAdapter.setText(this.book1Summary, viewmodelBook1Summary);
            TextViewBindingAdapter.setText(this.book2Summary, viewmodelBook2Summary);
            TextViewBindingAdapter.setText(this.title, viewModelBookPushTitle);
            // Each book's layout is wired to the command with the same index, so a tap on
            // book0Layout runs openBookCommand0.
            ViewAdapter.onClickCommand(this.book2Layout, viewModelOpenBookCommand2, false);
            ViewAdapter.onClickCommand(this.book0Layout, viewModelOpenBookCommand0, false);
            ViewAdapter.onClickCommand(this.book1Layout, viewModelOpenBookCommand1, false);
        }
    }
    @NonNull
    public static Book3ItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // The overloads without a component pass DataBindingUtil.getDefaultComponent().
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static Book3ItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates book3_item into the given parent, attaching it when attachToRoot is true, and
        // returns the binding DataBindingUtil creates for that layout.
        return android.databinding.DataBindingUtil.<Book3ItemBinding>inflate(inflater, com.belviren.reader.R.layout.book3_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static Book3ItemBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static Book3ItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent, then goes through bind, so the root tag check still applies.
        return bind(inflater.inflate(com.belviren.reader.R.layout.book3_item, null, false), bindingComponent);
    }
    @NonNull
    public static Book3ItemBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static Book3ItemBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only a root view carrying the tag layout/book3_item_0 is accepted; any other view fails
        // with a RuntimeException that includes the tag it found.
        if (!"layout/book3_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new Book3ItemBinding(bindingComponent, view);
    }
}
