/*
 * Binds a row of five books to a BookPushViewModel5. The constructor collects the row's views
 * through mapBindings. Setting the view model or invalidating sets bits in mDirtyFlags and asks
 * for a rebind, and executeBindings later turns those bits into view updates. That pass reads the
 * view model's five click commands, placeholder drawable and book list, then fills each slot's
 * name, summary and cover and wires each slot's layout to its command. The static inflate and bind
 * helpers create instances from the book23_item layout.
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

import java.util.List;

public class Book23ItemBinding extends android.databinding.ViewDataBinding {

    /**
     * Null because the layout has no included layouts that carry their own bindings.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Holds views found by resource id rather than by binding tag; each id maps to a slot index in
     * the mapBindings array.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The book23bidu view gets slot 21, one past the tagged slots 0 to 20. biduText reads it
        // from there and, unlike the tagged views, never has its tag cleared.
        sViewsWithIds.put(R.id.book23bidu, 21);
    }

    @NonNull
    public final android.widget.TextView biduText;
    @NonNull
    public final RoundCornerImageView secondBookCover;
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
    public final android.widget.TextView firstBookSummary;
    @NonNull
    public final android.widget.TextView secondBookSummary;
    @NonNull
    public final android.widget.TextView thirdBookSummary;
    @NonNull
    public final android.widget.TextView fourthBookSummary;
    @NonNull
    public final android.widget.TextView fifthBookSummary;
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.RelativeLayout firstBookLayout;
    @NonNull
    private final RoundCornerImageView thirdBookCover;
    @NonNull
    private final android.widget.RelativeLayout fourthBookLayout;
    @NonNull
    private final RoundCornerImageView fourthBookCover;
    @NonNull
    private final android.widget.RelativeLayout fifthBookLayout;
    @NonNull
    private final RoundCornerImageView fifthBookCover;
    @NonNull
    private final RoundCornerImageView firstBookCover;
    @NonNull
    private final android.widget.RelativeLayout secondBookLayout;
    @NonNull
    private final android.widget.RelativeLayout thirdBookLayout;
    @Nullable
    private BookPushViewModel5 viewModel;
    /**
     * Bit 0x1 means the view model was replaced and bit 0x2 means a full invalidation. It starts
     * at -1 so every bit counts as pending until invalidateAll in the constructor sets it to 0x2.
     */
    private long mDirtyFlags = -1L;

    public Book23ItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 tells the base class that no observable fields are tracked, which matches
        // onFieldChange always returning false.
        super(bindingComponent, root, 0);
        // Allocates 22 slots: indices 0 to 20 come from the views tagged in the layout and 21 from
        // sViewsWithIds. Each cast below must match the view type at that index.
        final Object[] bindings = mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds);
        this.biduText = (android.widget.TextView) bindings[21];
        this.secondBookCover = (RoundCornerImageView) bindings[6];
        // Clears the binding tag once the view is stored, so the tag no longer holds the layout's
        // binding marker. The same step follows every tagged view.
        this.secondBookCover.setTag(null);
        this.firstBookName = (android.widget.TextView) bindings[2];
        this.firstBookName.setTag(null);
        this.secondBookName = (android.widget.TextView) bindings[7];
        this.secondBookName.setTag(null);
        this.thirdBookName = (android.widget.TextView) bindings[10];
        this.thirdBookName.setTag(null);
        this.fourthBookName = (android.widget.TextView) bindings[14];
        this.fourthBookName.setTag(null);
        this.fifthBookName = (android.widget.TextView) bindings[18];
        this.fifthBookName.setTag(null);
        this.firstBookSummary = (android.widget.TextView) bindings[3];
        this.firstBookSummary.setTag(null);
        this.secondBookSummary = (android.widget.TextView) bindings[8];
        this.secondBookSummary.setTag(null);
        this.thirdBookSummary = (android.widget.TextView) bindings[11];
        this.thirdBookSummary.setTag(null);
        this.fourthBookSummary = (android.widget.TextView) bindings[15];
        this.fourthBookSummary.setTag(null);
        this.fifthBookSummary = (android.widget.TextView) bindings[19];
        this.fifthBookSummary.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.firstBookLayout = (android.widget.RelativeLayout) bindings[1];
        this.firstBookLayout.setTag(null);
        this.thirdBookCover = (RoundCornerImageView) bindings[12];
        this.thirdBookCover.setTag(null);
        this.fourthBookLayout = (android.widget.RelativeLayout) bindings[13];
        this.fourthBookLayout.setTag(null);
        this.fourthBookCover = (RoundCornerImageView) bindings[16];
        this.fourthBookCover.setTag(null);
        this.fifthBookLayout = (android.widget.RelativeLayout) bindings[17];
        this.fifthBookLayout.setTag(null);
        this.fifthBookCover = (RoundCornerImageView) bindings[20];
        this.fifthBookCover.setTag(null);
        this.firstBookCover = (RoundCornerImageView) bindings[4];
        this.firstBookCover.setTag(null);
        this.secondBookLayout = (android.widget.RelativeLayout) bindings[5];
        this.secondBookLayout.setTag(null);
        this.thirdBookLayout = (android.widget.RelativeLayout) bindings[9];
        this.thirdBookLayout.setTag(null);
        // Links this binding to its root view.
        setRootTag(root);
        // Runs last so the first binding pass is requested only after every view field is
        // assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, which drops any 0x1 bit. The result is the same because
            // executeBindings tests both bits with one mask.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value counts as pending, including the initial -1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 1 is the only one this binding accepts. Any other id returns false and
        // leaves the state unchanged. A value of the wrong type fails the cast with
        // ClassCastException.
        if (1 == variableId) {
            setViewModel((BookPushViewModel5) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Null is accepted. The next pass then clears every name, summary and click command and builds
     * cover URLs from null paths.
     */
    public void setViewModel(@Nullable BookPushViewModel5 viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners for property 1 are told before the rebind is requested.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Nullable
    public BookPushViewModel5 getViewModel() {
        return viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and reset together under the lock. A setViewModel call made during
        // this pass then sets a fresh bit and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String firstName = null;
        String secondName = null;
        String thirdName = null;
        String fourthName = null;
        String fifthName = null;
        String firstSummary = null;
        String secondSummary = null;
        String thirdSummary = null;
        String fourthSummary = null;
        String fifthSummary = null;
        String firstImgurl = null;
        String thirdImgurl = null;
        String firstCoverUrl = null;
        String secondCoverUrl = null;
        String thirdCoverUrl = null;
        String fourthCoverUrl = null;
        String fifthCoverUrl = null;
        Drawable placeholder = null;
        BindingCommand firstBookClick = null;
        BindingCommand secondBookClick = null;
        BindingCommand thirdBookClick = null;
        BindingCommand fourthBookClick = null;
        BindingCommand fifthBookClick = null;
        // Reads the field once, so the whole pass uses one view model even if setViewModel runs
        // meanwhile.
        BookPushViewModel5 viewModel = this.viewModel;

        // Either bit, 0x1 or 0x2, causes the same full recompute. For example, a flags value of
        // 0x2 gives 0x2 & 0x3 = 0x2, which is nonzero.
        if ((dirtyFlags & 0x3L) != 0) {
            String baseUrl = RetrofitClient.imageBaseUrl;
            List<Book> books = null;
            // With no view model, every command, the drawable and the list stay null.
            if (viewModel != null) {
                fourthBookClick = viewModel.openBookCommand3;
                thirdBookClick = viewModel.openBookCommand2;
                fifthBookClick = viewModel.openBookCommand4;
                firstBookClick = viewModel.openBookCommand0;
                placeholder = viewModel.coverDrawable;
                books = viewModel.books;
                secondBookClick = viewModel.openBookCommand1;
            }
            Book firstBook = null;
            Book secondBook = null;
            Book thirdBook = null;
            Book fourthBook = null;
            Book fifthBook = null;
            // A non-null list must hold at least five entries, because get(4) on a shorter list
            // throws IndexOutOfBoundsException. Entries themselves may be null, and the checks
            // below handle each one.
            if (books != null) {
                fifthBook = books.get(4);
                thirdBook = books.get(2);
                firstBook = books.get(0);
                secondBook = books.get(1);
                fourthBook = books.get(3);
            }
            String fifthImgurl = null;
            if (fifthBook != null) {
                fifthSummary = fifthBook.getSummaries();
                fifthImgurl = fifthBook.getImgurl();
                fifthName = fifthBook.getName();
            }
            if (thirdBook != null) {
                thirdImgurl = thirdBook.getImgurl();
                thirdSummary = thirdBook.getSummaries();
                thirdName = thirdBook.getName();
            }
            if (firstBook != null) {
                firstImgurl = firstBook.getImgurl();
                firstSummary = firstBook.getSummaries();
                firstName = firstBook.getName();
            }
            String secondImgurl = null;
            if (secondBook != null) {
                secondName = secondBook.getName();
                secondSummary = secondBook.getSummaries();
                secondImgurl = secondBook.getImgurl();
            }
            String fourthImgurl = null;
            if (fourthBook != null) {
                fourthImgurl = fourthBook.getImgurl();
                fourthSummary = fourthBook.getSummaries();
                fourthName = fourthBook.getName();
            }
            // cover URLs are the image base URL followed by each book's image path
            fifthCoverUrl = baseUrl + fifthImgurl;
            // Concatenation never gives null. A missing book leaves its path null, and Java writes
            // that as the text null: a baseUrl of "B/" gives "B/null", and with path "x.jpg" it
            // gives "B/x.jpg".
            thirdCoverUrl = baseUrl + thirdImgurl;
            firstCoverUrl = baseUrl + firstImgurl;
            secondCoverUrl = baseUrl + secondImgurl;
            fourthCoverUrl = baseUrl + fourthImgurl;
        }
        // Repeats the same mask test, so views change only when the values above were recomputed.
        if ((dirtyFlags & 0x3L) != 0) {
            // Each cover first gets the view model's drawable and then the computed URL through
            // ImageAdapter.setImageUri with 0. The other four covers follow the same order below.
            ImageViewBindingAdapter.setImageDrawable(this.secondBookCover, placeholder);
            ImageAdapter.setImageUri(this.secondBookCover, secondCoverUrl, 0);
            // Null names and summaries, from a missing book or view model, are passed to the views
            // as null text.
            TextViewBindingAdapter.setText(this.firstBookName, firstName);
            TextViewBindingAdapter.setText(this.secondBookName, secondName);
            TextViewBindingAdapter.setText(this.thirdBookName, thirdName);
            TextViewBindingAdapter.setText(this.fourthBookName, fourthName);
            TextViewBindingAdapter.setText(this.fifthBookName, fifthName);
            TextViewBindingAdapter.setText(this.firstBookSummary, firstSummary);
            TextViewBindingAdapter.setText(this.secondBookSummary, secondSummary);
            TextViewBindingAdapter.setText(this.thirdBookSummary, thirdSummary);
            TextViewBindingAdapter.setText(this.fourthBookSummary, fourthSummary);
            TextViewBindingAdapter.setText(this.fifthBookSummary, fifthSummary);
            // Each slot's RelativeLayout gets the command with the same index, and false is passed
            // for every slot.
            ViewAdapter.onClickCommand(this.firstBookLayout, firstBookClick, false);
            ImageViewBindingAdapter.setImageDrawable(this.thirdBookCover, placeholder);
            ImageAdapter.setImageUri(this.thirdBookCover, thirdCoverUrl, 0);
            ViewAdapter.onClickCommand(this.fourthBookLayout, fourthBookClick, false);
            ImageViewBindingAdapter.setImageDrawable(this.fourthBookCover, placeholder);
            ImageAdapter.setImageUri(this.fourthBookCover, fourthCoverUrl, 0);
            ViewAdapter.onClickCommand(this.fifthBookLayout, fifthBookClick, false);
            ImageViewBindingAdapter.setImageDrawable(this.fifthBookCover, placeholder);
            ImageAdapter.setImageUri(this.fifthBookCover, fifthCoverUrl, 0);
            ImageViewBindingAdapter.setImageDrawable(this.firstBookCover, placeholder);
            ImageAdapter.setImageUri(this.firstBookCover, firstCoverUrl, 0);
            ViewAdapter.onClickCommand(this.secondBookLayout, secondBookClick, false);
            ViewAdapter.onClickCommand(this.thirdBookLayout, thirdBookClick, false);
        }
    }

    @NonNull
    public static Book23ItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * DataBindingUtil inflates book23_item under the given parent and returns its binding.
     */
    @NonNull
    public static Book23ItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.book23_item, root, attachToRoot, bindingComponent);
    }

    /**
     * Inflates with no parent, using the default component.
     */
    @NonNull
    public static Book23ItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates detached from any parent and goes through bind, so the root tag check applies here
     * as well.
     */
    @NonNull
    public static Book23ItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.book23_item, null, false), bindingComponent);
    }

    /**
     * Binds an already inflated view with the default component.
     */
    @NonNull
    public static Book23ItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static Book23ItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged "layout/book23_item_0" is accepted. Any other view throws a
        // RuntimeException that quotes its tag.
        if (!"layout/book23_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new Book23ItemBinding(bindingComponent, view);
    }
}
