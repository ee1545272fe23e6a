/*
 * Drives the store, grade-2 category list, search, shelf and web screens under Robolectric against
 * the test back end and checks the rules that browsing rests on: where paging stops, which rows
 * each filter and sort key returns, how search history is stored and ordered, which row layout
 * each push item type gets, and what a blank search, an empty shelf and a non-http link do. Each
 * test builds its activity, uses BackEnd.waitFor until an asynchronous reply reaches the adapter
 * or a toast, then asserts. The row-reading, pulling and paging helpers come statically from
 * BrowseJobsTest and Screens. The small helpers at the end find views by their position and
 * compare book names as sets.
 */
package com.belviren.reader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.belviren.reader.bean.BookPush;
import com.belviren.reader.activity.Grade2BookActivity;
import com.belviren.reader.activity.MainActivity;
import com.belviren.reader.activity.SearchBookActivity;
import com.belviren.reader.activity.WebViewActivity;
import com.belviren.reader.db.Searchhistory;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;

import static com.belviren.reader.BrowseJobsTest.bookName;
import static com.belviren.reader.BrowseJobsTest.grade2Books;
import static com.belviren.reader.BrowseJobsTest.page;
import static com.belviren.reader.BrowseJobsTest.pullAtEdge;
import static com.belviren.reader.BrowseJobsTest.texts;
import static com.belviren.reader.Screens.find;
import static com.belviren.reader.Screens.findText;
import static com.belviren.reader.Screens.idle;
import static com.belviren.reader.Screens.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The rules and error paths the browsing jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class BrowseRulesTest {

    /**
     * Toast text that a list shows when a load-more request brings no rows; two tests compare the
     * latest toast against it.
     */
    private static final String NO_MORE = "没有更多了，看看别的吧！";

    /**
     * Application context used to build the activity intents; setUp sets it again before every
     * test.
     */
    private Context app;

    @Before
    public void setUp() throws Exception {
        // BackEnd.get() runs first in every test, before any activity is built or any
        // BackEnd.waitFor call.
        BackEnd.get();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Paging ends: a store page stops after the first empty page (a failed page is asked again),
     * and a category list stops at its last page; load more keeps to the chosen grade-2 category.
     */
    @Test
    public void pagingStopsAtTheEnd() throws Exception {
        // The intent carries requestCode "store", and page(main, 0) takes the first pager page,
        // which holds the push list checked here.
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("requestCode", "store")).setup().get();
        View page = page(main, 0);
        RecyclerView rows = find(page, RecyclerView.class);
        TwinklingRefreshLayout refresh = find(page, TwinklingRefreshLayout.class);
        // The first page gives two rows and each later page adds two, so one good pull takes the
        // count from 2 to 4.
        BackEnd.waitFor(() -> rows.getAdapter().getItemCount() == 2);
        ShadowToast.reset();
        // While /push/list fails, a pull must show a toast and add nothing. Turning the failure
        // off and pulling again asks for the same page, which is why the count goes from 2
        // straight to 4 with no page skipped.
        BackEnd.failing("/push/list", true);
        pullAtEdge(refresh, -400);
        BackEnd.waitFor(() -> ShadowToast.getLatestToast() != null);
        BackEnd.failing("/push/list", false);
        pullAtEdge(refresh, -400);
        BackEnd.waitFor(() -> rows.getAdapter().getItemCount() == 4);
        // page 3 is empty; its reply comes in its own time: pull until the page says there is no more
        BackEnd.waitFor(() -> {
            // The toast is cleared before every pull, so the check reads only a toast raised by
            // this pull.
            ShadowToast.reset();
            pullAtEdge(refresh, -400);
            return NO_MORE.equals(ShadowToast.getTextOfLatestToast());
        });
        // idle() lets any late reply land, and the count must still be 4 afterwards, because the
        // empty page added nothing.
        idle();
        assertEquals(4, rows.getAdapter().getItemCount());

        // This is the grade-2 list for category 31, titled 文学. Its first page holds 10 books, and
        // the 散文随笔 chip must be drawn before the test can click it.
        Activity list = grade2("文学", 31);
        RecyclerView books = grade2Books(list);
        View root = list.getWindow().getDecorView();
        BackEnd.waitFor(() -> books.getAdapter().getItemCount() == 10 && findText(root, "散文随笔") != null);
        // Sorting by rating and then choosing the sub-category changes the row at index 2 from a
        // 诗歌 book to 纸上山河, so the sub-category narrows the sorted list.
        findText(root, "按评分").performClick();
        BackEnd.waitFor(() -> "白鹭诗抄".equals(bookName(books, 2))); // a 诗歌 book among 文学's best
        ((View) findText(root, "散文随笔").getParent()).performClick();
        BackEnd.waitFor(() -> "纸上山河".equals(bookName(books, 2)));
        // Loading more from the narrowed list takes the count from 10 to 12. The two new rows are
        // named books, so the next page came from the same choice.
        pullAtEdge(find(root, TwinklingRefreshLayout.class), -400);
        BackEnd.waitFor(() -> books.getAdapter().getItemCount() == 12);
        assertEquals("小镇来信,雨巷旧事", bookName(books, 10) + "," + bookName(books, 11));
        ShadowToast.reset();
        // The toast is checked straight after the pull with no waitFor. idle() then confirms that
        // no row arrives: the count stays at 12.
        pullAtEdge(find(root, TwinklingRefreshLayout.class), -400);
        assertEquals(NO_MORE, ShadowToast.getTextOfLatestToast());
        idle();
        assertEquals(12, books.getAdapter().getItemCount());
    }

    /** The free / paid filters and the two sort keys reach the list: each row set is the right one. */
    @Test
    public void filterAndSortArguments() throws Exception {
        Activity list = grade2("文学", 31);
        View root = list.getWindow().getDecorView();
        RecyclerView books = grade2Books(list);
        // The default list has ten rows in download order.
        BackEnd.waitFor(() -> books.getAdapter().getItemCount() == 10);
        assertEquals("听雨的人", bookName(books, 0)); // most downloaded
        // Each click changes one argument. The wait keys on the first row or on the count because
        // the new reply replaces the list asynchronously.
        findText(root, "按评分").performClick();
        BackEnd.waitFor(() -> "慢火".equals(bookName(books, 0)));
        // The free and paid lists are compared as sets of names, so membership is checked and
        // order is not. Eight free and six paid books make fourteen, and each filtered list fits
        // on one page, while the unfiltered page stops at 10.
        findText(root, "免费").performClick();
        BackEnd.waitFor(() -> books.getAdapter().getItemCount() == 8);
        assertEquals(set("山河拾遗", "白鹭诗抄", "旧物志", "二十四节气", "晨读笔记", "南方以南", "小镇来信", "雨巷旧事"), names(books));
        findText(root, "付费").performClick();
        BackEnd.waitFor(() -> books.getAdapter().getItemCount() == 6);
        assertEquals(set("慢火", "纸上山河", "江边的灯", "灯下集", "听雨的人", "山居吟"), names(books));
        // Switching back to download order with paid still chosen puts 听雨的人 first again; 全部 then
        // restores the ten-row page.
        findText(root, "按下载量").performClick();
        BackEnd.waitFor(() -> "听雨的人".equals(bookName(books, 0)));
        findText(root, "全部").performClick();
        BackEnd.waitFor(() -> books.getAdapter().getItemCount() == 10);
    }

    /** History lists the newest search first; a word searched again is stored once and keeps its time. */
    @Test
    public void historyNewestFirstAndStoredOnce() throws Exception {
        Activity search = Robolectric.buildActivity(SearchBookActivity.class).setup().get();
        // 山 is searched twice with 顾长风 in between. The sleep keeps the three search times apart,
        // so ordering by time gives a definite result.
        for (String word : new String[]{"山", "顾长风", "山"}) {
            find(search.getWindow().getDecorView(), EditText.class).setText(word);
            // idle() runs pending main-thread work after the text change and before the button is
            // pressed.
            idle();
            Thread.sleep(5);
            searchButton(search).performClick();
        }
        // Three searches leave two stored rows, because the repeated 山 added no row.
        assertEquals(2, DataSupport.findAll(Searchhistory.class).size());
        // A fresh screen reads the history from the database. 顾长风 comes before 山 because 山 kept
        // the time of its first search, which is the older one.
        Activity again = Robolectric.buildActivity(SearchBookActivity.class).setup().get();
        idle();
        // The history block is the parent of the clear button, and texts() gathers its labels in
        // order.
        View history = (View) again.findViewById(R.id.search_history_clear).getParent();
        assertEquals("搜索历史|清空|删除历史|顾长风|山|", texts(history));
    }

    /** The push block's itemtype picks its row: 3, 13, 23, 33 give book3/13/23/33 rows. */
    @Test
    public void itemTypeChoosesRowLayout() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("requestCode", "store")).setup().get();
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(2, false);
        // The third pager page is shown without a scroll before it is read. Its adapter may not
        // exist until the first load, hence the null check before counting 2 rows.
        View page = page(main, 2);
        RecyclerView rows = find(page, RecyclerView.class);
        BackEnd.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        // One pull loads two more rows, giving the four item types 3, 13, 23 and 33 in that order.
        pullAtEdge(find(page, TwinklingRefreshLayout.class), -400);
        BackEnd.waitFor(() -> rows.getAdapter().getItemCount() == 4);
        int[] types = {3, 13, 23, 33};
        int[] layouts = {R.layout.book3_item, R.layout.book13_item, R.layout.book23_item, R.layout.book33_item};
        for (int i = 0; i < 4; i++) {
            // The row model's class is not named here, so its public bookPush field is read by
            // reflection.
            Object row = ((BindingRecyclerViewAdapter<?>) rows.getAdapter()).getAdapterItem(i);
            BookPush push = (BookPush) row.getClass().getField("bookPush").get(row);
            assertEquals(types[i], push.getItemtype());
            // With BindingRecyclerViewAdapter, the view type of a position is its layout resource
            // id, so it can be compared with R.layout values directly.
            assertEquals(layouts[i], rows.getAdapter().getItemViewType(i));
        }
    }

    /** A blank search asks nothing and stores nothing. */
    @Test
    public void emptySearchDoesNothing() throws Exception {
        Activity search = Robolectric.buildActivity(SearchBookActivity.class).setup().get();
        // Two spaces count as blank: after the click nothing is stored and the results list stays
        // empty.
        find(search.getWindow().getDecorView(), EditText.class).setText("  ");
        searchButton(search).performClick();
        idle();
        assertEquals(0, DataSupport.findAll(Searchhistory.class).size());
        // The results list is the second child of the toolbar's parent.
        RecyclerView results = (RecyclerView) ((ViewGroup) search.findViewById(R.id.toolbar).getParent()).getChildAt(1);
        assertEquals(0, results.getAdapter().getItemCount());
    }

    /** An empty shelf hides the top card and shows the prompt, whose tap opens the search. */
    @Test
    public void emptyShelfShowsPrompt() throws Exception {
        // The screen is built with no requestCode extra, and nothing has been added to the shelf
        // in this test.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // The top card is the grandparent of the cover view; GONE means the card takes no space.
        assertEquals(View.GONE, ((View) main.findViewById(R.id.shelf_top_cover).getParent().getParent()).getVisibility());
        View prompt = findText(main.getWindow().getDecorView(), "搜索好书");
        assertEquals(View.VISIBLE, ((View) prompt.getParent()).getVisibility());
        ((View) prompt.getParent()).performClick();
        // nextStarted checks that the next started activity is the search screen.
        nextStarted("SearchBookActivity");
    }

    /** A link that isn't http(s) is shown as HTML text, not loaded as a url. */
    @Test
    public void nonHttpLinkShowsAsHtml() throws Exception {
        // The link has no http or https scheme, so the activity treats the extra as markup.
        String link = "<h3>读书月</h3><p>每天读一章。</p>";
        Activity web = Robolectric.buildActivity(WebViewActivity.class,
                new Intent(app, WebViewActivity.class).putExtra("link", link)).setup().get();
        WebView view = web.findViewById(R.id.detail_webview);
        // A null last URL shows that loadUrl was not used; the HTML goes through loadData
        // unchanged, as text/html.
        assertNull(shadowOf(view).getLastLoadedUrl());
        assertEquals(link, shadowOf(view).getLastLoadData().data);
        assertEquals("text/html", shadowOf(view).getLastLoadData().mimeType);
    }

    // ---- helpers ----

    private Activity grade2(String name, int sid) {
        // The grade-2 screen reads the category id from sid and its title from sname.
        return Robolectric.buildActivity(Grade2BookActivity.class, new Intent(app, Grade2BookActivity.class)
                .putExtra("sid", sid).putExtra("sname", name)).setup().get();
    }

    private static View searchButton(Activity search) {
        // The search button is the fourth child of the toolbar's first child, so any change to the
        // toolbar's children moves it.
        return ((ViewGroup) ((ViewGroup) search.findViewById(R.id.toolbar)).getChildAt(0)).getChildAt(3);
    }

    private static Set<String> set(String... names) {
        // Duplicate names collapse into one entry.
        return new HashSet<>(Arrays.asList(names));
    }

    private static Set<String> names(RecyclerView books) {
        // The loop walks every adapter position now loaded, not only the visible rows. Duplicates
        // collapse, so the resulting set compares membership only.
        Set<String> names = new HashSet<>();
        for (int i = 0; i < books.getAdapter().getItemCount(); i++) {
            names.add(bookName(books, i));
        }
        return names;
    }
}
