/*
 * Binds a titled row of six books to a BookPushViewModel6. The constructor collects the row's
 * views through mapBindings. Setting the view model or invalidating marks mDirtyFlags under the
 * object's lock and asks for a rebind. executeBindings then reads the view model's six click
 * commands, placeholder drawable, book list and BookPush. It sets the title, each slot's name and
 * cover and each slot's click command. The static inflate and bind helpers build instances from
 * the book33_item layout.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.liuzhuang.rcimageview.RoundCornerImageView;
import com.belviren.reader.R;
import com.belviren.reader.bean.Book;
import com.belviren.reader.bean.BookPush;

import java.util.List;

public class Book33ItemBinding extends android.databinding.ViewDataBinding {

    /**
     * Null because book33_item has no included layouts with their own bindings.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views reached by resource id rather than binding tag, keyed to their slot index.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The book33more view takes slot 20, after the tagged slots 0 to 19. moreLabel reads it
        // and, unlike the tagged views, is never given setTag(null).
        sViewsWithIds.put(R.id.book33more, 20);
    }

    @NonNull
    public final RoundCornerImageView firstCoverImage;
    @NonNull
    public final RoundCornerImageView secondCoverImage;
    @NonNull
    public final RoundCornerImageView thirdCoverImage;
    @NonNull
    public final RoundCornerImageView fourthCoverImage;
    @NonNull
    public final RoundCornerImageView fifthCoverImage;
    @NonNull
    public final RoundCornerImageView sixthCoverImage;
    @NonNull
    public final android.widget.TextView moreLabel;
    @NonNull
    public final android.widget.TextView firstBookName;
    @NonNull
    public final android.widget.TextView secondBookName;
    @NonNull
    public final android.widget.TextView thirdBookName;
    @NonNull
    public final android.widget.TextView fourthBookName;
    @NonNull
    public final android.widget.TextView fifthBookName;
    @NonNull
    public final android.widget.TextView sixthBookName;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.RelativeLayout fourthBookLayout;
    @NonNull
    private final android.widget.RelativeLayout fifthBookLayout;
    @NonNull
    private final android.widget.RelativeLayout sixthBookLayout;
    @NonNull
    private final android.widget.RelativeLayout firstBookLayout;
    @NonNull
    private final android.widget.RelativeLayout secondBookLayout;
    @NonNull
    private final android.widget.RelativeLayout thirdBookLayout;
    @Nullable
    private BookPushViewModel6 viewModel;
    /**
     * Bit 0x1 marks a new view model and bit 0x2 a full invalidation. The starting value -1 keeps
     * hasPendingBindings true until the constructor's invalidateAll stores 0x2.
     */
    private long mDirtyFlags = -1L;

    public Book33ItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Passing 0 registers no observable fields, so onFieldChange is never given any to handle.
        super(bindingComponent, root, 0);
        // Allocates 21 slots: tagged views at 0 to 19 and the id-mapped view at 20. Each cast must
        // match the view type at its index.
        final Object[] bindings = mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds);
        this.firstCoverImage = (RoundCornerImageView) bindings[3];
        // Clears the binding tag from each tagged view once it is stored.
        this.firstCoverImage.setTag(null);
        this.secondCoverImage = (RoundCornerImageView) bindings[6];
        this.secondCoverImage.setTag(null);
        this.thirdCoverImage = (RoundCornerImageView) bindings[9];
        this.thirdCoverImage.setTag(null);
        this.fourthCoverImage = (RoundCornerImageView) bindings[12];
        this.fourthCoverImage.setTag(null);
        this.fifthCoverImage = (RoundCornerImageView) bindings[15];
        this.fifthCoverImage.setTag(null);
        this.sixthCoverImage = (RoundCornerImageView) bindings[18];
        this.sixthCoverImage.setTag(null);
        this.moreLabel = (android.widget.TextView) bindings[20];
        this.firstBookName = (android.widget.TextView) bindings[4];
        this.firstBookName.setTag(null);
        this.secondBookName = (android.widget.TextView) bindings[7];
        this.secondBookName.setTag(null);
        this.thirdBookName = (android.widget.TextView) bindings[10];
        this.thirdBookName.setTag(null);
        this.fourthBookName = (android.widget.TextView) bindings[13];
        this.fourthBookName.setTag(null);
        this.fifthBookName = (android.widget.TextView) bindings[16];
        this.fifthBookName.setTag(null);
        this.sixthBookName = (android.widget.TextView) bindings[19];
        this.sixthBookName.setTag(null);
        this.titleText = (android.widget.TextView) bindings[1];
        this.titleText.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.fourthBookLayout = (android.widget.RelativeLayout) bindings[11];
        this.fourthBookLayout.setTag(null);
        this.fifthBookLayout = (android.widget.RelativeLayout) bindings[14];
        this.fifthBookLayout.setTag(null);
        this.sixthBookLayout = (android.widget.RelativeLayout) bindings[17];
        this.sixthBookLayout.setTag(null);
        this.firstBookLayout = (android.widget.RelativeLayout) bindings[2];
        this.firstBookLayout.setTag(null);
        this.secondBookLayout = (android.widget.RelativeLayout) bindings[5];
        this.secondBookLayout.setTag(null);
        this.thirdBookLayout = (android.widget.RelativeLayout) bindings[8];
        this.thirdBookLayout.setTag(null);
        // Links this binding to the root view.
        setRootTag(root);
        // Requested last, after every final field is assigned, so the first pass sees all views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites the flags with 0x2, which the 0x3 mask in executeBindings treats the same
            // as a new view model.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value, the initial -1 included, means a pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 1 maps to the view model. Other ids return false and change nothing. A wrongly typed
        // value throws ClassCastException at the cast.
        if (1 == variableId) {
            setViewModel((BookPushViewModel6) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * A null view model is allowed. The next pass then blanks the title, names and click commands
     * and builds cover URLs from null paths.
     */
    public void setViewModel(@Nullable BookPushViewModel6 viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property 1 listeners, then schedules the rebind.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Nullable
    public BookPushViewModel6 getViewModel() {
        return viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot and reset happen under one lock. A change arriving mid-pass sets a new bit
        // and causes another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String title = null;
        String firstName = null;
        String secondName = null;
        String thirdName = null;
        String fourthName = null;
        String fifthName = null;
        String sixthName = null;
        String firstImgurl = null;
        String thirdImgurl = null;
        String firstCoverUrl = null;
        String secondCoverUrl = null;
        String thirdCoverUrl = null;
        String fourthCoverUrl = null;
        String fifthCoverUrl = null;
        String sixthCoverUrl = null;
        Drawable placeholder = null;
        BindingCommand firstBookClick = null;
        BindingCommand secondBookClick = null;
        BindingCommand thirdBookClick = null;
        BindingCommand fourthBookClick = null;
        BindingCommand fifthBookClick = null;
        BindingCommand sixthBookClick = null;
        // A single read of the field keeps the whole pass on one view model.
        BookPushViewModel6 viewModel = this.viewModel;

        // Both bits lead to the same full recompute. For example, flags of 0x1 give 0x1 & 0x3 =
        // 0x1, which is nonzero.
        if ((dirtyFlags & 0x3L) != 0) {
            String baseUrl = RetrofitClient.imageBaseUrl;
            List<Book> books = null;
            BookPush bookPush = null;
            // A null view model leaves every command, the drawable, bookPush and the list null.
            if (viewModel != null) {
                fourthBookClick = viewModel.openBookCommand3;
                thirdBookClick = viewModel.openBookCommand2;
                fifthBookClick = viewModel.openBookCommand4;
                firstBookClick = viewModel.openBookCommand0;
                placeholder = viewModel.coverDrawable;
                bookPush = viewModel.bookPush;
                books = viewModel.books;
                secondBookClick = viewModel.openBookCommand1;
                sixthBookClick = viewModel.openBookCommand5;
            }
            // The title comes from bookPush only, not from the book list, and stays null when
            // bookPush is absent.
            if (bookPush != null) {
                title = bookPush.getTitle();
            }
            Book firstBook = null;
            Book secondBook = null;
            Book thirdBook = null;
            Book fourthBook = null;
            Book fifthBook = null;
            Book sixthBook = null;
            // A non-null list needs at least six entries, since get(5) on a shorter list throws
            // IndexOutOfBoundsException. Null entries are allowed and are skipped by the checks
            // below.
            if (books != null) {
                fifthBook = books.get(4);
                thirdBook = books.get(2);
                firstBook = books.get(0);
                sixthBook = books.get(5);
                secondBook = books.get(1);
                fourthBook = books.get(3);
            }
            String fifthImgurl = null;
            if (fifthBook != null) {
                fifthImgurl = fifthBook.getImgurl();
                fifthName = fifthBook.getName();
            }
            if (thirdBook != null) {
                thirdImgurl = thirdBook.getImgurl();
                thirdName = thirdBook.getName();
            }
            if (firstBook != null) {
                firstImgurl = firstBook.getImgurl();
                firstName = firstBook.getName();
            }
            String sixthImgurl = null;
            if (sixthBook != null) {
                sixthName = sixthBook.getName();
                sixthImgurl = sixthBook.getImgurl();
            }
            String secondImgurl = null;
            if (secondBook != null) {
                secondName = secondBook.getName();
                secondImgurl = secondBook.getImgurl();
            }
            String fourthImgurl = null;
            if (fourthBook != null) {
                fourthImgurl = fourthBook.getImgurl();
                fourthName = fourthBook.getName();
            }
            // cover URLs are the image base URL followed by each book's image path
            fifthCoverUrl = baseUrl + fifthImgurl;
            // A null path, from a missing book, is written as the text null, so a baseUrl of "B/"
            // gives "B/null" while path "y.png" gives "B/y.png". A cover URL is never null here.
            thirdCoverUrl = baseUrl + thirdImgurl;
            firstCoverUrl = baseUrl + firstImgurl;
            sixthCoverUrl = baseUrl + sixthImgurl;
            secondCoverUrl = baseUrl + secondImgurl;
            fourthCoverUrl = baseUrl + fourthImgurl;
        }
        // Same mask as above, so the views are written only on a pass that recomputed the values.
        if ((dirtyFlags & 0x3L) != 0) {
            // For each of the six covers, the placeholder drawable is applied before the URL is
            // passed to ImageAdapter.setImageUri with 0.
            ImageViewBindingAdapter.setImageDrawable(this.firstCoverImage, placeholder);
            ImageAdapter.setImageUri(this.firstCoverImage, firstCoverUrl, 0);
            ImageViewBindingAdapter.setImageDrawable(this.secondCoverImage, placeholder);
            ImageAdapter.setImageUri(this.secondCoverImage, secondCoverUrl, 0);
            ImageViewBindingAdapter.setImageDrawable(this.thirdCoverImage, placeholder);
            ImageAdapter.setImageUri(this.thirdCoverImage, thirdCoverUrl, 0);
            ImageViewBindingAdapter.setImageDrawable(this.fourthCoverImage, placeholder);
            ImageAdapter.setImageUri(this.fourthCoverImage, fourthCoverUrl, 0);
            ImageViewBindingAdapter.setImageDrawable(this.fifthCoverImage, placeholder);
            ImageAdapter.setImageUri(this.fifthCoverImage, fifthCoverUrl, 0);
            ImageViewBindingAdapter.setImageDrawable(this.sixthCoverImage, placeholder);
            ImageAdapter.setImageUri(this.sixthCoverImage, sixthCoverUrl, 0);
            // Null names and a null title reach their TextViews as null text.
            TextViewBindingAdapter.setText(this.firstBookName, firstName);
            TextViewBindingAdapter.setText(this.secondBookName, secondName);
            TextViewBindingAdapter.setText(this.thirdBookName, thirdName);
            TextViewBindingAdapter.setText(this.fourthBookName, fourthName);
            TextViewBindingAdapter.setText(this.fifthBookName, fifthName);
            TextViewBindingAdapter.setText(this.sixthBookName, sixthName);
            TextViewBindingAdapter.setText(this.titleText, title);
            // Each RelativeLayout row gets the command with its index. The order of these calls
            // differs from the slot order but does not pair any row with another slot's command.
            ViewAdapter.onClickCommand(this.fourthBookLayout, fourthBookClick, false);
            ViewAdapter.onClickCommand(this.fifthBookLayout, fifthBookClick, false);
            ViewAdapter.onClickCommand(this.sixthBookLayout, sixthBookClick, false);
            ViewAdapter.onClickCommand(this.firstBookLayout, firstBookClick, false);
            ViewAdapter.onClickCommand(this.secondBookLayout, secondBookClick, false);
            ViewAdapter.onClickCommand(this.thirdBookLayout, thirdBookClick, false);
        }
    }

    @NonNull
    public static Book33ItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * DataBindingUtil inflates book33_item under the given parent and returns this binding type.
     */
    @NonNull
    public static Book33ItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.book33_item, root, attachToRoot, bindingComponent);
    }

    /**
     * No parent, and the default component is used.
     */
    @NonNull
    public static Book33ItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates without a parent and passes the result to bind, so the tag check runs.
     */
    @NonNull
    public static Book33ItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.book33_item, null, false), bindingComponent);
    }

    /**
     * Binds an existing view using the default component.
     */
    @NonNull
    public static Book33ItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static Book33ItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry the tag "layout/book33_item_0". Otherwise a RuntimeException names
        // the tag that was found.
        if (!"layout/book33_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new Book33ItemBinding(bindingComponent, view);
    }
}
