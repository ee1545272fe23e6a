/*
 * Runs each browsing screen in Robolectric and checks what it shows and which activity it asks to
 * start next. Views are reached by id or by their place in the view tree, so a layout change that
 * moves a child will break these lookups. Store, category, search, promotion and detail content
 * come from the local back end whose address setUp installs. Because those answers arrive on other
 * threads, the tests wait with BackEnd.waitFor until an item count or a text matches. Many
 * assertions compare the flat "a|b|" string that texts builds from the visible TextViews.
 */
package com.belviren.reader;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.belviren.reader.activity.AppIntroActivity;
import com.belviren.reader.activity.BookInfoActivity;
import com.belviren.reader.activity.ContainerActivity;
import com.belviren.reader.activity.Fragment3Activity;
import com.belviren.reader.activity.Grade2BookActivity;
import com.belviren.reader.activity.MainActivity;
import com.belviren.reader.activity.SearchBookActivity;
import com.belviren.reader.activity.WebViewActivity;
import com.belviren.reader.core.bean.Recommend;
import com.belviren.reader.core.manager.CacheManager;
import com.belviren.reader.core.manager.CollectionsManager;
import com.belviren.reader.core.ui.ReadActivity;
import com.belviren.reader.core.ui.ScanLocalBookActivity;
import com.belviren.reader.core.utils.PreferenceHelper;
import com.belviren.reader.db.Searchhistory;
import com.belviren.reader.fragment.Fragment1;
import com.belviren.reader.fragment.Fragment2;
import com.belviren.reader.fragment.Fragment3;
import com.belviren.reader.fragment.Fragment4;
import com.belviren.reader.fragment.Fragment5;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.zhengsr.viewpagerlib.indicator.ZoomIndicator;
import com.zhengsr.viewpagerlib.view.BannerViewPager;
import com.zhengsr.viewpagerlib.view.GlideViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;

import static com.belviren.reader.Screens.find;
import static com.belviren.reader.Screens.findText;
import static com.belviren.reader.Screens.idle;
import static com.belviren.reader.Screens.nextStarted;
import static com.belviren.reader.Screens.pull;
import static com.belviren.reader.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** One test per browsing job, each run from its screen. */
@RunWith(RobolectricTestRunner.class)
public class BrowseJobsTest {

    /**
     * The application context, set in setUp and used to build intents and read resources.
     */
    private Context app;

    @Before
    public void setUp() throws Exception {
        // Must run before any screen builds a network request, because this is where the server
        // address is set.
        BackEnd.get();
        app = RuntimeEnvironment.getApplication();
    }

    /** intro pages with dots, start button on the last page, later launches skip the intro. */
    @Test
    public void start() throws Exception {
        // Forces the first-boot state, so the intro shows instead of forwarding straight to the
        // main screen.
        PreferenceHelper.getInstance().putBoolean("firstBoot", true);
        AppIntroActivity intro = Robolectric.buildActivity(AppIntroActivity.class).setup().get();
        GlideViewPager pages = intro.findViewById(R.id.splase_viewpager);
        View startButton = intro.findViewById(R.id.splase_start_btn);
        // The number of intro pages is the length of the appIntroImgNames array, and the indicator
        // has one dot per page.
        int count = app.getResources().getStringArray(R.array.appIntroImgNames).length;
        assertEquals(count, pages.getAdapter().getCount());
        assertEquals(count, ((ZoomIndicator) intro.findViewById(R.id.splase_bottom_layout)).getChildCount());
        // The start button stays hidden until the last page is selected.
        assertEquals(View.GONE, startButton.getVisibility());
        pages.setCurrentItem(count - 1, false);
        assertEquals(View.VISIBLE, startButton.getVisibility());
        startButton.performClick();
        nextStarted("MainActivity");
        // Pressing start clears firstBoot, which is what makes the next launch skip the intro.
        assertFalse(PreferenceHelper.getInstance().getBoolean("firstBoot", true));

        // With firstBoot now false, the intro forwards to MainActivity at once and finishes
        // itself.
        AppIntroActivity again = Robolectric.buildActivity(AppIntroActivity.class).setup().get();
        nextStarted("MainActivity");
        assertTrue(again.isFinishing());
    }

    /** five tabs, theme colour on the tab bar, "requestCode" opens the store, back twice exits. */
    @Test
    public void mainScreen() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BottomNavigationView nav = main.findViewById(R.id.navigation);
        // Ids and expected fragments pair by index, for example na_channel with Fragment2 and
        // na_home with Fragment1.
        int[] ids = {R.id.na_channel, R.id.na_workbench, R.id.na_framework, R.id.na_me, R.id.na_home};
        Class<?>[] tabs = {Fragment2.class, Fragment3.class, Fragment4.class, Fragment5.class, Fragment1.class};
        for (int i = 0; i < ids.length; i++) {
            nav.setSelectedItemId(ids[i]);
            // Lets the fragment transaction run before asking which fragment is visible.
            idle();
            assertEquals(tabs[i], shownFragment(main).getClass());
        }
        ColorStateList colors = nav.getItemTextColor();
        // The checked tab's text colour must equal the colorStyle preference.
        assertEquals(PreferenceHelper.getInstance().getInt("colorStyle"),
                colors.getColorForState(new int[]{android.R.attr.state_checked}, 0));

        // The "store" requestCode opens on the store fragment with its tab selected, instead of
        // the default tab.
        MainActivity store = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("requestCode", "store")).setup().get();
        idle();
        assertEquals(Fragment2.class, shownFragment(store).getClass());
        assertEquals(R.id.na_channel, ((BottomNavigationView) store.findViewById(R.id.navigation)).getSelectedItemId());

        // The first back press only shows the exit hint; the second finishes the activity.
        main.onBackPressed();
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /** scanned .txt books land on the shelf (card + row), open the reader on their text, and can be removed. */
    @Test
    public void bookshelf() throws Exception {
        File storage = Environment.getExternalStorageDirectory();
        // One book sits in the storage root and one in a books subfolder, so the scan must find
        // files at both depths.
        write(new File(storage, "旅途.txt"), "旅途的第一天。");
        write(new File(storage, "books/山中记.txt"), "山中记的第一天。");
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = screen.get();
        // The first child of the toolbar holds its buttons: child 0 opens the categories and child
        // 1 opens the local-book scan.
        ViewGroup bar = (ViewGroup) ((ViewGroup) main.findViewById(R.id.toolbar)).getChildAt(0);
        bar.getChildAt(0).performClick();
        nextStarted("Fragment3Activity");
        bar.getChildAt(1).performClick();
        Activity scan = Screens.start(nextStarted("ScanLocalBookActivity"));
        ListView list = scan.findViewById(R.id.lvLocalBooks);
        // Scanning runs off the main thread, so the test waits until both files are listed.
        BackEnd.waitFor(() -> list.getAdapter().getCount() == 2);
        shadowOf(list).performItemClick(0);
        assertEquals("已加入书架", ShadowToast.getTextOfLatestToast());
        shadowOf(list).performItemClick(1);
        idle();

        // The top card is the grandparent of its cover image; one book goes on the card and the
        // other in the row list.
        View card = (View) main.findViewById(R.id.shelf_top_cover).getParent().getParent();
        assertEquals(View.VISIBLE, card.getVisibility());
        RecyclerView rows = find(shownFragment(main).getView(), RecyclerView.class);
        assertEquals(1, rows.getAdapter().getItemCount());
        idle();
        String shelf = text(main, R.id.shelf_top_name) + "|" + texts(rows);
        // The order on the shelf is not fixed here, so either arrangement of the two books is
        // accepted.
        assertTrue(shelf, shelf.equals("旅途|山中记|") || shelf.equals("山中记|旅途|"));

        card.performClick();
        Intent read = nextStarted("ReadActivity");
        String title = text(main, R.id.shelf_top_name);
        assertEquals(title, ((Recommend.RecommendBooks) read.getSerializableExtra("recommendBooksBean")).title);
        Activity reader = Screens.start(read);
        // For a local book the reader shows the title, a blank line, then the file text; for
        // example the book 旅途 shows 旅途, a blank line, then 旅途的第一天。
        BackEnd.waitFor(() -> text(reader, R.id.tvReadContent).equals(title + "\n\n" + title + "的第一天。"));
        card.performLongClick();
        // Item 0 of the long-press menu removes the book, and the confirm dialog must then be
        // accepted.
        clickItem(0); // 删除
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        // After one removal a single book is left, and it moves from the row list onto the card,
        // leaving the list empty.
        BackEnd.waitFor(() -> CollectionsManager.getInstance().getCollectionListBySort().size() == 1 && rows.getAdapter().getItemCount() == 0);
        assertEquals(CollectionsManager.getInstance().getCollectionListBySort().get(0).title, text(main, R.id.shelf_top_name));

        // the screen closes while the last book is being removed
        List<Runnable> removal = new ArrayList<>();
        // Queues every AsyncTask's work instead of running it, so the last removal can be held
        // back until the screen is gone.
        ShadowPausedAsyncTask.overrideExecutor(removal::add);
        card.performLongClick();
        clickItem(0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
        // Destroys the main screen while the removal is still queued.
        screen.pause().stop().destroy();
        // Running the held task after destroy must not throw, and it still empties the collection.
        removal.get(0).run();
        idle();
        assertTrue(CollectionsManager.getInstance().getCollectionListBySort().isEmpty());
    }

    /** six titled store pages, each with its banner and push rows; taps open web page, detail, categories. */
    @Test
    public void storePages() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("requestCode", "store")).setup().get();
        ViewPager pager = main.findViewById(R.id.viewpager);
        // The six tab titles, in pager order.
        assertEquals("精选|男生|女生|VIP|出版|独家|", texts(main.findViewById(R.id.line_indicator)));
        // Both arrays are indexed by page: the first banner text and the first block heading each
        // page must show.
        String[] firstAds = {"蔓蔓青萝 新章上线", "星河剑主 完本", "古言专题", "出版好书", "免费专区", "独家首发"};
        String[] firstBlocks = {"主编力荐", "男生必读", "女生必读", "出版精品", "免费好书", "独家首发"};
        ViewGroup titles = main.findViewById(R.id.line_indicator);
        for (int i = 0; i < 6; i++) {
            titles.getChildAt(i).performClick();
            assertEquals(i, pager.getCurrentItem());
            // page() looks the fragment up by the tag FragmentPagerAdapter gives page i.
            View page = page(main, i);
            RecyclerView rows = find(page, RecyclerView.class);
            BannerViewPager banner = find(page, BannerViewPager.class);
            // A page is ready only when both its two push rows and its banner adapter have
            // arrived.
            BackEnd.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2 && banner.getAdapter() != null);
            idle();
            // Banners hold several child pages, so the one in view is found by its position, not
            // by index.
            View shown = currentBannerPage(banner);
            assertEquals(firstAds[i], ((TextView) shown.findViewById(R.id.loop_text)).getText().toString());
            assertTrue(texts(rows.getChildAt(0)).startsWith(firstBlocks[i] + "|"));
            shown.performClick();
            Intent web = nextStarted("WebViewActivity");
            assertEquals(firstAds[i], web.getStringExtra("title"));
            // Banner links point at the local back end's address.
            assertTrue(web.getStringExtra("link").startsWith("http://127.0.0.1:"));
            // Page 0 also checks the detail link and the category link, and pulling up loads more
            // (2 to 4 rows) while pulling down refreshes back to 2.
            if (i == 0) {
                ((ViewGroup) rows.getChildAt(0)).getChildAt(1).performClick();
                assertEquals("99c605bc-f63d-4910-8d29-d441250c67a7", nextStarted("BookInfoActivity").getStringExtra("bid"));
                findText(page, "全部分类 >").performClick();
                nextStarted("Fragment3Activity");
                pullAtEdge(find(page, TwinklingRefreshLayout.class), -400);
                BackEnd.waitFor(() -> rows.getAdapter().getItemCount() == 4);
                pullAtEdge(find(page, TwinklingRefreshLayout.class), 400);
                BackEnd.waitFor(() -> rows.getAdapter().getItemCount() == 2);
            } else if (i == 3) {
                findText(page, "全部分类 >").performClick();
                assertEquals(Fragment3.class.getCanonicalName(), nextStarted("ContainerActivity").getStringExtra("fragment"));
            }
        }
        // the store's view built again holds the six pages once, each page shown in the new pager
        Fragment store = shownFragment(main);
        // Detaching and attaching rebuilds the store's view; the titles must appear once, not
        // doubled, and the first page must load its rows again.
        main.getSupportFragmentManager().beginTransaction().detach(store).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(store).commitNow();
        assertEquals("精选|男生|女生|VIP|出版|独家|", texts(main.findViewById(R.id.line_indicator)));
        RecyclerView rows = find(main.findViewById(R.id.viewpager), RecyclerView.class);
        BackEnd.waitFor(() -> rows.getAdapter().getItemCount() == 2);
    }

    /** grade-0 list and grade-1 tiles; picking a category reloads the tiles; a tile opens its book list. */
    @Test
    public void categories() throws Exception {
        Activity sorts = Robolectric.buildActivity(Fragment3Activity.class).setup().get();
        RecyclerView left = sorts.findViewById(R.id.fragment3_sorts);
        // The tile list is the third child of the same parent as the category list.
        RecyclerView tiles = (RecyclerView) ((ViewGroup) left.getParent()).getChildAt(2);
        // Three grade-0 categories, and three tiles for the first category, which is selected at
        // start.
        BackEnd.waitFor(() -> left.getAdapter().getItemCount() == 3 && tiles.getAdapter().getItemCount() == 3);
        idle();
        assertEquals("男生|女生|出版|", texts(left));
        assertEquals("玄幻|都市|历史|", texts(tiles));
        // Choosing the second category replaces the tiles with its own two.
        left.getChildAt(1).performClick();
        BackEnd.waitFor(() -> tiles.getAdapter().getItemCount() == 2);
        idle();
        assertEquals("古代言情|现代言情|", texts(tiles));
        // The chosen category's text turns white and the others use defaultback.
        assertEquals(app.getResources().getColor(R.color.white), ((TextView) ((ViewGroup) left.getChildAt(1)).getChildAt(0)).getCurrentTextColor());
        assertEquals(app.getResources().getColor(R.color.defaultback), ((TextView) ((ViewGroup) left.getChildAt(0)).getChildAt(0)).getCurrentTextColor());
        tiles.getChildAt(1).performClick();
        Intent list = nextStarted("Grade2BookActivity");
        // Tile 1 of the second category carries sid 22 and its name to the book list.
        assertEquals(22, list.getIntExtra("sid", 0));
        assertEquals("现代言情", list.getStringExtra("sname"));
        ((ViewGroup) ((ViewGroup) sorts.findViewById(R.id.toolbar)).getChildAt(0)).getChildAt(0).performClick();
        nextStarted("SearchBookActivity");
    }

    /** chips and rows of a category, load more by page, a chip narrows the list, a row opens the detail. */
    @Test
    public void categoryBookList() throws Exception {
        Activity list = Robolectric.buildActivity(Grade2BookActivity.class, new Intent(app, Grade2BookActivity.class)
                .putExtra("sid", 31).putExtra("sname", "文学")).setup().get();
        View root = list.getWindow().getDecorView();
        RecyclerView books = grade2Books(list);
        // The first page holds 10 books, and the chips have loaded once one of their names is
        // found.
        BackEnd.waitFor(() -> books.getAdapter().getItemCount() == 10 && findText(root, "诗歌") != null);
        // The toolbar's texts are joined with no separators to read the title.
        assertEquals("文学", texts(list.findViewById(R.id.toolbar)).replace("|", ""));
        assertNotNull(findText(root, "散文随笔"));
        assertEquals("听雨的人", bookName(books, 0));
        pullAtEdge(find(root, TwinklingRefreshLayout.class), -400);
        // Loading more appends the next page, 10 + 4 = 14 rows.
        BackEnd.waitFor(() -> books.getAdapter().getItemCount() == 14);
        ((View) findText(root, "诗歌").getParent()).performClick();
        // Picking a chip replaces the list with that chip's books only.
        BackEnd.waitFor(() -> books.getAdapter().getItemCount() == 2);
        assertEquals("白鹭诗抄,山居吟", bookName(books, 0) + "," + bookName(books, 1));
        idle();
        // Row 1 opens the detail of its own book id.
        books.getChildAt(1).performClick();
        assertEquals("bk1024", nextStarted("BookInfoActivity").getStringExtra("bid"));
    }

    /** the promotions tab shows the position-7 ads; a tap opens the web page; search button. */
    @Test
    public void promotionsTab() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.na_framework);
        idle();
        View tab = shownFragment(main).getView();
        RecyclerView ads = find(tab, RecyclerView.class);
        BackEnd.waitFor(() -> ads.getAdapter() != null && ads.getAdapter().getItemCount() == 4);
        idle();
        ads.getChildAt(1).performClick();
        // An ad whose link is HTML markup rather than an address passes that markup unchanged as
        // the link.
        assertEquals("<h3>充值优惠</h3><p>充得越多送得越多。</p>", nextStarted("WebViewActivity").getStringExtra("link"));
        ads.getChildAt(0).performClick();
        // The other ad links to the position-7 page on the local back end.
        assertTrue(nextStarted("WebViewActivity").getStringExtra("link").endsWith("/resources/page/7-1.html"));
        ((ViewGroup) ((ViewGroup) tab.findViewById(R.id.toolbar)).getChildAt(0)).getChildAt(0).performClick();
        nextStarted("SearchBookActivity");
    }

    /** suggestions while typing, results and a saved word on search, history, clear, delete, close. */
    @Test
    public void search() throws Exception {
        Activity search = Robolectric.buildActivity(SearchBookActivity.class).setup().get();
        View root = search.getWindow().getDecorView();
        TextView edit = find(root, android.widget.EditText.class);
        ViewGroup bar = (ViewGroup) ((ViewGroup) search.findViewById(R.id.toolbar)).getChildAt(0);
        RecyclerView results = (RecyclerView) ((ViewGroup) root.findViewById(R.id.toolbar).getParent()).getChildAt(1);
        // Typing alone asks for suggestions, shown with the item_searchbookselect layout.
        edit.setText("顾长风");
        BackEnd.waitFor(() -> results.getAdapter().getItemCount() == 2);
        assertEquals(R.layout.item_searchbookselect, results.getAdapter().getItemViewType(0));
        bar.getChildAt(3).performClick();
        // The search button (toolbar child 3) switches the same list to full results, using the
        // item_searchbookclick layout.
        BackEnd.waitFor(() -> results.getAdapter().getItemCount() == 2 && results.getAdapter().getItemViewType(0) == R.layout.item_searchbookclick);
        // A search saves the typed word to Searchhistory.
        assertEquals("顾长风", DataSupport.findAll(Searchhistory.class).get(0).getSearchtext());
        idle();
        assertTrue(texts(results).startsWith("星河剑主|作者：顾长风|万象归一|"));
        results.getChildAt(0).performClick();
        assertEquals("bk1002", nextStarted("BookInfoActivity").getStringExtra("bid"));

        // Child 2 of the toolbar clears the text, which brings back the history panel.
        bar.getChildAt(2).performClick(); // clear text
        idle();
        assertEquals("", edit.getText().toString());
        RecyclerView history = find((View) root.findViewById(R.id.search_history_clear).getParent(), RecyclerView.class);
        assertEquals(View.VISIBLE, ((View) history.getParent()).getVisibility());
        // History holds two entries, and the typed word is at index 1.
        assertEquals("星河剑主|顾长风|", texts(history));
        // Tapping a history entry puts its text back into the field.
        history.getChildAt(1).performClick();
        idle();
        assertEquals("顾长风", edit.getText().toString());
        // Clearing deletes every history row and hides the panel.
        root.findViewById(R.id.search_history_clear).performClick();
        assertEquals(0, DataSupport.findAll(Searchhistory.class).size());
        assertEquals(View.GONE, ((View) history.getParent()).getVisibility());
        // Child 0 is the back button, which finishes the screen.
        bar.getChildAt(0).performClick();
        assertTrue(search.isFinishing());
    }

    /** the detail shows the book; add to shelf, read and download (free chapters cached, unbought priced ones not) work. */
    @Test
    public void bookDetail() throws Exception {
        // Another book's detail opens first; the bk1002 screen opened next must still show only
        // its own book.
        Activity other = detail("bk1009");
        BackEnd.waitFor(() -> texts(other.findViewById(R.id.bookinfocontent)).startsWith("山河拾遗|"));
        Activity info = detail("bk1002");
        BackEnd.waitFor(() -> texts(info.findViewById(R.id.bookinfocontent)).startsWith("星河剑主|"));
        // The header fields in order: title, score, author, status, book id and download count.
        assertEquals("星河剑主|9.1分|作者：顾长风|已完结|书号：bk1002|下载：88000|", texts(info.findViewById(R.id.bookinfocontent)));
        String rest = texts(info.getWindow().getDecorView());
        assertTrue(rest, rest.contains("|少年陆尘在废弃的观星台捡到一柄断剑，剑里住着一缕不肯散去的剑意。|最新：第5章 星河|已完结|共5章|"));

        ((View) info.findViewById(R.id.imgbooktable).getParent()).performClick();
        AlertDialog add = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否将本书加入书架？", ((TextView) add.findViewById(android.R.id.message)).getText().toString());
        add.getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("bk1002", CollectionsManager.getInstance().getCollectionListBySort().get(0)._id);

        ((View) info.findViewById(R.id.imgread).getParent()).performClick();
        Intent read = nextStarted("ReadActivity");
        assertEquals("星河剑主", ((Recommend.RecommendBooks) read.getSerializableExtra("recommendBooksBean")).title);
        // isFromSD is false because this book comes from the server, not from storage.
        assertFalse(read.getBooleanExtra("isFromSD", true));

        ((View) info.findViewById(R.id.imgdown).getParent()).performClick();
        // Waits for a dialog other than the add-to-shelf one, which is the download choice.
        BackEnd.waitFor(() -> ShadowDialog.getLatestDialog() != add);
        // Item 1 downloads every chapter.
        clickItem(1); // 全部
        BackEnd.waitFor(() -> "缓存完成".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("第2章 剑里有人", CacheManager.getChapter("bk1002", 2).title);
        // Chapter 5 is priced and was not bought, so it is not cached while free chapter 2 is.
        assertNull(CacheManager.getChapter("bk1002", 5)); // priced, not bought
    }

    /** an http link loads with the progress bar; a failed load shows the no-network view, which retries. */
    @Test
    public void webPage() throws Exception {
        String url = System.getProperty("reader.server.url") + "/resources/page/7-1.html";
        Activity web = Robolectric.buildActivity(WebViewActivity.class, new Intent(app, WebViewActivity.class)
                .putExtra("link", " " + url + " ").putExtra("title", "签到领看点")).setup().get();
        WebView view = web.findViewById(R.id.detail_webview);
        View progress = web.findViewById(R.id.progressBar);
        View noNet = web.findViewById(R.id.nonetview);
        assertEquals(url, shadowOf(view).getLastLoadedUrl());
        assertEquals("签到领看点", text(web, R.id.webviewTitle));
        // The shadow WebView does not fetch pages, so the test calls the page callbacks itself.
        shadowOf(view).getWebViewClient().onPageStarted(view, url, null);
        assertEquals(View.VISIBLE, progress.getVisibility());
        shadowOf(view).getWebChromeClient().onProgressChanged(view, 60);
        assertEquals(60, ((android.widget.ProgressBar) progress).getProgress());
        shadowOf(view).getWebChromeClient().onProgressChanged(view, 100);
        // At 100 percent the bar hides, and the wait covers the case where it hides later.
        BackEnd.waitFor(() -> progress.getVisibility() == View.GONE);

        shadowOf(view).getWebViewClient().onReceivedError(view, -2, "offline", url);
        // The no-network view appears after a delay, so the looper is advanced by 600 ms first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(View.VISIBLE, noNet.getVisibility());
        // Tapping the no-network view hides it and loads the same URL again.
        noNet.performClick();
        assertEquals(View.GONE, noNet.getVisibility());
        assertEquals(url, shadowOf(view).getLastLoadedUrl());
        // With no page history, back finishes the activity.
        web.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(web.isFinishing());
    }

    /** the container shows the named fragment with its bundle; back goes to the fragment first. */
    @Test
    public void fragmentContainer() throws Exception {
        Bundle args = new Bundle();
        args.putString("from", "store");
        FragmentActivity container = Robolectric.buildActivity(ContainerActivity.class, new Intent(app, ContainerActivity.class)
                .putExtra("fragment", Fragment3.class.getCanonicalName()).putExtra("bundle", args)).setup().get();
        Fragment shown = shownFragment(container);
        assertEquals(Fragment3.class, shown.getClass());
        // The bundle is handed to the fragment as its arguments.
        assertEquals("store", shown.getArguments().getString("from"));
        RecyclerView left = shown.getView().findViewById(R.id.fragment3_sorts);
        BackEnd.waitFor(() -> left.getAdapter().getItemCount() == 3);
        // Back with the fragment shown finishes the container.
        container.onBackPressed();
        assertTrue(container.isFinishing());
    }

    /** the update prompt names app and version; 下载 opens the url. */
    @Test
    public void updatePrompt() throws Exception {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Arguments are app name, version, release notes, download URL and the host activity.
        Fragment1.showUpdateDialog("书城", "2.0", "修复了已知问题", "http://127.0.0.1/reader-2.0.apk", main);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The title joins the app name and the version, and the notes and the single button
        // follow.
        assertEquals("发现新版书城，版本号：2.0|修复了已知问题|下载|", texts(dialog.getWindow().getDecorView()));
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent view = null;
        // Drains every started activity and keeps the last ACTION_VIEW, since other starts may be
        // queued before it.
        for (Intent next; (next = shadowOf(main).getNextStartedActivity()) != null; ) {
            view = Intent.ACTION_VIEW.equals(next.getAction()) ? next : view;
        }
        assertEquals("http://127.0.0.1/reader-2.0.apk", view.getDataString());
    }

    // ---- helpers ----

    private Activity detail(String bid) {
        // Builds and shows the detail screen for the given book id.
        return Robolectric.buildActivity(BookInfoActivity.class, new Intent(app, BookInfoActivity.class).putExtra("bid", bid)).setup().get();
    }

    private static Fragment shownFragment(FragmentActivity a) {
        // Returns the first visible fragment in the manager's list, or null if none is visible.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                return f;
            }
        }
        return null;
    }

    /** The store's page i, which lives in the store tab's own manager. */
    static View page(FragmentActivity a, int i) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof Fragment2) {
                // The store's pages belong to the store fragment's child manager, tagged
                // "android:switcher:" + pager id + ":" + i.
                return f.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + i).getView();
            }
        }
        return null;
    }

    private static View currentBannerPage(BannerViewPager banner) {
        for (int c = 0; c < banner.getChildCount(); c++) {
            // The page in view is the child whose left edge equals the banner's horizontal scroll
            // offset.
            if (banner.getChildAt(c).getLeft() == banner.getScrollX()) {
                return banner.getChildAt(c);
            }
        }
        return null;
    }

    static RecyclerView grade2Books(Activity list) {
        // The book list is the fourth child of the parent of grade2LinearLayout1.
        return (RecyclerView) ((ViewGroup) list.findViewById(R.id.grade2LinearLayout1).getParent()).getChildAt(3);
    }

    static String bookName(RecyclerView books, int i) {
        // Reads the adapter's item rather than a view, so a row works even if it is not laid out.
        Object item = ((BindingRecyclerViewAdapter<?>) books.getAdapter()).getAdapterItem(i);
        return ((unnamed.BookByTypesItemViewModel) item).bookByType.getName();
    }

    /**
     * Scrolls to the end (dy < 0) or the top (dy > 0) of what scrolls there, then drags the finger
     * dy pixels over the refresh layout's parent: up loads more, down refreshes.
     */
    static void pullAtEdge(TwinklingRefreshLayout refresh, float dy) throws Exception {
        // Lets pending layout and callbacks run before scrolling.
        idle();
        // Uses the enclosing ScrollView if there is one, otherwise the refresh layout's own
        // content.
        View scroller = refresh.getParent() instanceof android.widget.ScrollView ? (View) refresh.getParent() : refresh.getChildAt(0);
        // For a pull up it asks the scroller to move to a very large y, its end; for a pull down
        // it asks for 0, its top.
        scroller.scrollTo(0, dy < 0 ? Integer.MAX_VALUE / 2 : 0);
        pull((View) refresh.getParent(), dy);
    }

    private static void clickItem(int which) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Clicks list entry which in the latest dialog.
        shadowOf(dialog.getListView()).performItemClick(which);
    }

    private static void write(File file, String text) throws Exception {
        // Creates the missing folders first, for example books/ for the second test book.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes("UTF-8"));
        }
    }

    /** The texts of the visible TextViews under v, in order, each followed by "|". */
    static String texts(View v) {
        StringBuilder b = new StringBuilder();
        // A view that is not visible adds nothing, and neither do any of its children.
        if (v.getVisibility() != View.VISIBLE) {
            return "";
        }
        // Empty TextViews are skipped, so they add no stray "|".
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            b.append(((TextView) v).getText()).append('|');
        }
        if (v instanceof ViewGroup) {
            // Children are walked depth-first in order, so the string follows the layout's order.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                b.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return b.toString();
    }
}
