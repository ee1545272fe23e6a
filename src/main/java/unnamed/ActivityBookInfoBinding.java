/*
 * Binds the book detail screen's views to a BookDetailViewModel and the Book it holds. It fills
 * texts for name, author, status, counts, score, summary and chapters, and it also sets the cover
 * image, the rating bar, the first-open-time text's visibility and click commands on five layouts.
 * No observable field is watched, so views change only after setViewModel, setVariable or
 * invalidateAll set a dirty bit and request a rebind. executeBindings then takes and clears the
 * bits under the lock. If any bit was set, it recomputes every value from the model and pushes all
 * of them together. Callers get instances through inflate or bind, which check the root view's
 * layout tag.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.DynamicUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.RatingBarBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belviren.reader.R;
import com.belviren.reader.bean.Book;

public class ActivityBookInfoBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdIndexes = new SparseIntArray();
    private long dirtyFlags;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final TextView chapterCountText;
    @NonNull
    public final TextView authorText;
    @NonNull
    public final ImageView chapterIcon;
    @NonNull
    public final ImageView coverImage;
    @NonNull
    public final RelativeLayout bookInfoContent;
    @NonNull
    public final RelativeLayout catalogLayout;
    @NonNull
    private final RelativeLayout downloadLayout;
    @NonNull
    public final TextView summariesText;
    @NonNull
    private final RelativeLayout startReadLayout;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView serialStatusText;
    @NonNull
    public final ImageView bookTableImage;
    @NonNull
    public final TextView nameText;
    @NonNull
    private final TextView lastChapterText;
    @NonNull
    public final ImageView downloadImage;
    @NonNull
    public final ImageView readImage;
    @NonNull
    public final TextView fullStatusText;
    @NonNull
    private final RelativeLayout addToShelfLayout;
    @NonNull
    public final RelativeLayout firstChapterLayout;
    @NonNull
    public final TextView downloadCountText;
    @NonNull
    public final View dividerLine;
    @NonNull
    private final TextView scoreText;
    @NonNull
    private final TextView firstOpenTimeText;
    @NonNull
    public final ImageView arrowIcon;
    @NonNull
    public final RatingBar ratingBar;
    @Nullable
    private BookDetailViewModel viewModel;

    static {
        // These ids fill slots 18 to 25 of the mapBindings array. The views they name have no
        // binding tag and are found by id, so the constructor does not clear their tags.
        viewIdIndexes.put(R.id.toolbar, 18);
        viewIdIndexes.put(R.id.bookinfocontent, 19);
        viewIdIndexes.put(R.id.ling1, 20);
        viewIdIndexes.put(R.id.zhang, 21);
        viewIdIndexes.put(R.id.zhang1, 22);
        viewIdIndexes.put(R.id.imgdown, 23);
        viewIdIndexes.put(R.id.imgread, 24);
        viewIdIndexes.put(R.id.imgbooktable, 25);
    }

    public ActivityBookInfoBinding(@NonNull DataBindingComponent dataBindingComponent, @NonNull View view) {
        // The 0 means no observable local fields; onFieldChange therefore never has work to do.
        super(dataBindingComponent, view, 0);
        // Returns 26 slots: 0 to 17 hold the tagged views, and 18 to 25 hold the views looked up
        // through viewIdIndexes.
        Object[] mapBindings = mapBindings(dataBindingComponent, view, 26, includedLayouts, viewIdIndexes);
        this.dirtyFlags = -1;
        this.authorText = (TextView) mapBindings[5];
        this.authorText.setTag(null);
        this.chapterIcon = (ImageView) mapBindings[21];
        this.coverImage = (ImageView) mapBindings[1];
        this.coverImage.setTag(null);
        this.bookInfoContent = (RelativeLayout) mapBindings[19];
        this.catalogLayout = (RelativeLayout) mapBindings[13];
        this.catalogLayout.setTag(null);
        this.downloadLayout = (RelativeLayout) mapBindings[15];
        this.downloadLayout.setTag(null);
        this.summariesText = (TextView) mapBindings[9];
        this.summariesText.setTag(null);
        this.startReadLayout = (RelativeLayout) mapBindings[16];
        this.startReadLayout.setTag(null);
        this.toolbar = (Toolbar) mapBindings[18];
        this.serialStatusText = (TextView) mapBindings[12];
        this.serialStatusText.setTag(null);
        this.bookTableImage = (ImageView) mapBindings[25];
        this.nameText = (TextView) mapBindings[2];
        this.nameText.setTag(null);
        this.lastChapterText = (TextView) mapBindings[11];
        this.lastChapterText.setTag(null);
        this.downloadImage = (ImageView) mapBindings[23];
        this.readImage = (ImageView) mapBindings[24];
        this.fullStatusText = (TextView) mapBindings[6];
        this.fullStatusText.setTag(null);
        this.addToShelfLayout = (RelativeLayout) mapBindings[17];
        this.addToShelfLayout.setTag(null);
        this.firstChapterLayout = (RelativeLayout) mapBindings[10];
        this.firstChapterLayout.setTag(null);
        this.downloadCountText = (TextView) mapBindings[8];
        this.downloadCountText.setTag(null);
        this.dividerLine = (View) mapBindings[20];
        this.rootLayout = (RelativeLayout) mapBindings[0];
        this.rootLayout.setTag(null);
        this.scoreText = (TextView) mapBindings[4];
        this.scoreText.setTag(null);
        this.firstOpenTimeText = (TextView) mapBindings[7];
        this.firstOpenTimeText.setTag(null);
        this.arrowIcon = (ImageView) mapBindings[22];
        this.chapterCountText = (TextView) mapBindings[14];
        this.chapterCountText.setTag(null);
        this.ratingBar = (RatingBar) mapBindings[3];
        this.ratingBar.setTag(null);
        setRootTag(view);
        // Replaces the -1 above with bit 2, so the first executeBindings computes and sets every
        // view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (1 != variableId) {
            return false;
        }
        // Only id 1 is accepted; a wrong object type with that id fails the cast with a
        // ClassCastException.
        setViewModel((BookDetailViewModel) variable);
        return true;
    }

    public void setViewModel(@Nullable BookDetailViewModel bookDetailViewModel) {
        // A null model is accepted; the next pass then binds the null and zero defaults declared
        // in executeBindings.
        this.viewModel = bookDetailViewModel;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Nullable
    public BookDetailViewModel getViewModel() {
        return this.viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is registered, so no callback can mark anything dirty or cause a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            // Taking and clearing the bits under the lock keeps changes made by another thread
            // during this pass pending for the next one.
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Flag bits: 1 = view model set, 2 = invalidate all
        BindingCommand addToShelfCommand = null;
        Book book = null;
        BindingCommand readBookCommand = null;
        BindingCommand cacheChaptersCommand = null;
        String bookId = null;
        BindingCommand startReadCommand = null;
        Drawable coverDrawable = null;
        BookDetailViewModel bookDetailViewModel = this.viewModel;
        String firstOpenTimeString = null;
        String fullStatusString = null;
        String serialStatusString = null;
        String scoreString = null;
        String name = null;
        String downloadCountString = null;
        String lastChapterString = null;
        String imageUrl = null;
        String authorString = null;
        String chapterCountString = null;
        String summaries = null;
        int firstOpenTimeVisibility = 0;
        float rating = 0.0F;
        // Either bit leads to the same full recompute, so setting a new model costs as much as
        // invalidateAll.
        if ((flags & 3) != 0) {
            // The static base URL is read again on every pass, so a changed value shows at the
            // next rebind.
            String baseUrl = RetrofitClient.baseUrl;
            // With no model, every command, the book, bookId and coverDrawable stay null, and
            // everything derived below falls back to them.
            if (bookDetailViewModel != null) {
                addToShelfCommand = bookDetailViewModel.addToShelfCommand;
                book = bookDetailViewModel.book;
                readBookCommand = bookDetailViewModel.readBookCommand;
                cacheChaptersCommand = bookDetailViewModel.cacheChaptersCommand;
                bookId = bookDetailViewModel.bookId;
                startReadCommand = bookDetailViewModel.startReadCommand;
                coverDrawable = bookDetailViewModel.coverDrawable;
            }
            // Built whatever the value of bookId; when bookId is null, the visibility chosen below
            // hides this text.
            firstOpenTimeString = this.firstOpenTimeText.getResources().getString(R.string.firstopentime) + bookId;
            boolean bookIdMissing = bookId == null;
            if ((flags & 3) != 0) {
                if (bookIdMissing) {
                    flags |= 8;
                } else {
                    flags |= 4;
                }
            }
            Boolean isend = null;
            Integer chaptercount = null;
            Long downloadcounts = null;
            Float score = null;
            String imgurl = null;
            String auth = null;
            String lastchaptertitle = null;
            // A null book leaves name, summaries and every field read here null.
            if (book != null) {
                isend = book.getIsend();
                name = book.getName();
                chaptercount = book.getChaptercount();
                downloadcounts = book.getDownloadcounts();
                score = book.getScore();
                imgurl = book.getImgurl();
                auth = book.getAuth();
                summaries = book.getSummaries();
                lastchaptertitle = book.getLastchaptertitle();
            }
            // The first-open-time text shows only when bookId is present.
            firstOpenTimeVisibility = bookIdMissing ? View.GONE : View.VISIBLE;
            // safeUnbox turns a null isend into false, so a book with no value counts as not
            // finished and shows the lianzai string.
            boolean finished = DynamicUtil.safeUnbox(isend);
            // Example: chaptercount 120 gives the gong text followed by 120. The zhang text is
            // appended when chapterCountString is built below.
            String chapterCountPrefix = this.chapterCountText.getResources().getString(R.string.gong) + chaptercount;
            downloadCountString = this.downloadCountText.getResources().getString(R.string.downloadcount) + downloadcounts;
            // safeUnbox turns a null score into 0.0F, so the rating bar then shows 0.
            float scoreValue = DynamicUtil.safeUnbox(score);
            // Uses the boxed score directly. Example: 8.6 becomes "8.6" followed by the fen text.
            scoreString = score + this.scoreText.getResources().getString(R.string.fen);
            // The base URL is followed directly by imgurl, with no separator added between them.
            imageUrl = baseUrl + imgurl;
            authorString = this.authorText.getResources().getString(R.string.auth) + auth;
            lastChapterString = this.lastChapterText.getResources().getString(R.string.lastbooktitle) + lastchaptertitle;
            if ((flags & 3) != 0) {
                if (finished) {
                    flags = 0x80 | (0x20 | flags);
                } else {
                    flags = 0x40 | (0x10 | flags);
                }
            }
            // Both status texts follow the same finished flag, each read through its own view's
            // resources.
            serialStatusString = finished ? this.serialStatusText.getResources().getString(R.string.wanben) : this.serialStatusText.getResources().getString(R.string.lianzai);
            fullStatusString = finished ? this.fullStatusText.getResources().getString(R.string.wanben) : this.fullStatusText.getResources().getString(R.string.lianzai);
            chapterCountString = chapterCountPrefix + this.chapterCountText.getResources().getString(R.string.zhang);
            // The rating bar shows half of the book's score
            rating = scoreValue / 2.0F;
        }
        // Same test as the computing block above, so every value computed there is pushed here in
        // the same pass.
        if ((flags & 3) != 0) {
            TextViewBindingAdapter.setText(this.authorText, authorString);
            // The cover drawable is set first; the URI adapter call on the same view comes after
            // it.
            ImageViewBindingAdapter.setImageDrawable(this.coverImage, coverDrawable);
            ImageAdapter.setImageUri(this.coverImage, imageUrl, 0);
            TextViewBindingAdapter.setText(this.summariesText, summaries);
            TextViewBindingAdapter.setText(this.serialStatusText, serialStatusString);
            TextViewBindingAdapter.setText(this.nameText, name);
            TextViewBindingAdapter.setText(this.fullStatusText, fullStatusString);
            // The first-chapter layout and the catalog layout both get the same readBookCommand.
            ViewAdapter.onClickCommand(this.firstChapterLayout, readBookCommand, false);
            ViewAdapter.onClickCommand(this.catalogLayout, readBookCommand, false);
            TextViewBindingAdapter.setText(this.downloadCountText, downloadCountString);
            TextViewBindingAdapter.setText(this.lastChapterText, lastChapterString);
            TextViewBindingAdapter.setText(this.chapterCountText, chapterCountString);
            ViewAdapter.onClickCommand(this.downloadLayout, cacheChaptersCommand, false);
            ViewAdapter.onClickCommand(this.startReadLayout, startReadCommand, false);
            ViewAdapter.onClickCommand(this.addToShelfLayout, addToShelfCommand, false);
            TextViewBindingAdapter.setText(this.scoreText, scoreString);
            // The visibility is set before the text; both come from the same bookId check.
            this.firstOpenTimeText.setVisibility(firstOpenTimeVisibility);
            TextViewBindingAdapter.setText(this.firstOpenTimeText, firstOpenTimeString);
            // Example: a score of 8.6 sets the rating to 4.3, 10 sets it to 5, and a null score
            // sets it to 0.
            RatingBarBindingAdapter.setRating(this.ratingBar, rating);
        }
    }

    @NonNull
    public static ActivityBookInfoBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        return inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityBookInfoBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot, @Nullable DataBindingComponent dataBindingComponent) {
        return DataBindingUtil.inflate(layoutInflater, R.layout.activity_book_info, viewGroup, attachToRoot, dataBindingComponent);
    }

    @NonNull
    public static ActivityBookInfoBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityBookInfoBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable DataBindingComponent dataBindingComponent) {
        // Inflates without a parent and then calls bind, so the tag check there still runs.
        return bind(layoutInflater.inflate(R.layout.activity_book_info, null, false), dataBindingComponent);
    }

    @NonNull
    public static ActivityBookInfoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityBookInfoBinding bind(@NonNull View view, @Nullable DataBindingComponent dataBindingComponent) {
        // Only this exact root tag is accepted. Any other tag, including null, throws a
        // RuntimeException that quotes the tag it found.
        if ("layout/activity_book_info_0".equals(view.getTag())) {
            return new ActivityBookInfoBinding(dataBindingComponent, view);
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("view tag isn't correct on view:");
        stringBuilder.append(view.getTag());
        throw new RuntimeException(stringBuilder.toString());
    }
}
