/*
 * Runs the reading screens under Robolectric against the test back end. The tests cover reading a
 * shelved book with chapter moves, the table of contents and a custom font, buying a priced
 * chapter through the login screen, opening the chapter list, and the sample reader entry with its
 * download service. Activities are chained by hand: each test takes the intent a screen started
 * and builds the next activity from it, and the buy flow hands its result back with receiveResult.
 * Chapter changes are asynchronous, so checks wait through waitForChapter.
 */
package com.belviren.reader;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.belviren.reader.activity.BookInfoActivity;
import com.belviren.reader.activity.BuychapterActivity;
import com.belviren.reader.activity.ChapterListActivity;
import com.belviren.reader.activity.LoginActivity;
import com.belviren.reader.bean.Chapters;
import com.belviren.reader.bean.Orders;
import com.belviren.reader.bean.User;
import com.belviren.reader.core.base.Constant;
import com.belviren.reader.core.bean.Recommend;
import com.belviren.reader.core.service.DownloadBookService;
import com.belviren.reader.core.ui.ReadActivity;
import com.belviren.reader.core.utils.PreferenceHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import unnamed.BindingConsumer;
import unnamed.RetrofitClient;
import unnamed.RxBus;

import static com.belviren.reader.Screens.findText;
import static com.belviren.reader.Screens.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The reader, buying a chapter, the chapter-list screen and the sample reader entry. */
@RunWith(RobolectricTestRunner.class)
public class ReaderJobsTest {

    @Before
    public void setUp() throws Exception {
        // BackEnd.get() runs first in every test, before any screen is built or any back-end call
        // is made.
        BackEnd.get();
    }

    @After
    public void tearDown() {
        // PreferenceHelper is a process-wide singleton: leave no chosen font behind.
        PreferenceHelper.getInstance().putString("fontType", "");
        // readerFromShelf registers this test object on RxBus; unregistering here keeps that
        // subscriber from outliving the test.
        RxBus.getDefault().unregister(this);
    }

    /** a book added from its detail page is read from the shelf: chapters, next/previous, contents, font. */
    @Test
    public void readerFromShelf() throws Exception {
        // The directory under Constant.PATH_Font is made, and a font is copied in as mono.ttf,
        // replacing any copy left from an earlier run. This happens before the preference names
        // the font.
        new File(Constant.PATH_Font).mkdirs();
        Files.copy(new File("stubs/server/fonts/DejaVuSansMono-Oblique.ttf").toPath(),
                new File(Constant.PATH_Font, "mono.ttf").toPath(), StandardCopyOption.REPLACE_EXISTING);
        PreferenceHelper.getInstance().putString("fontType", "mono.ttf");

        // Detail page for bk1006. Waiting for its title means the book data has arrived before the
        // shelf and read buttons are used.
        BookInfoActivity info = Robolectric.buildActivity(BookInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BookInfoActivity.class).putExtra("bid", "bk1006")).setup().get();
        BackEnd.waitFor(() -> findText(info.getWindow().getDecorView(), "长安旧梦") != null);
        ((View) info.findViewById(R.id.imgbooktable).getParent()).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ((View) info.findViewById(R.id.imgread).getParent()).performClick();
        // Tapping read starts the reader with the book as a serializable extra, and its id must be
        // the detail page's book.
        Recommend.RecommendBooks fromDetail = (Recommend.RecommendBooks) shadowOf(info).getNextStartedActivity()
                .getSerializableExtra("recommendBooksBean");
        assertEquals("bk1006", fromDetail._id);

        // A new main screen reads the shelf, so the book added through the dialog shows as the top
        // card.
        Activity main = Robolectric.buildActivity(com.belviren.reader.activity.MainActivity.class).setup().get();
        TextView topName = main.findViewById(R.id.shelf_top_name);
        assertEquals("长安旧梦", topName.getText().toString());
        ((View) topName.getParent().getParent()).performClick();
        // The controller is kept so the reader can be taken through pause, stop and destroy at the
        // end.
        ActivityController<ReadActivity> controller = Robolectric.buildActivity(ReadActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        ReadActivity read = controller.get();
        TextView content = read.findViewById(R.id.tvReadContent);
        waitForChapter(content, "第1章 书库");
        read.findViewById(R.id.btnReadNext).performClick();
        waitForChapter(content, "第2章 多出的一卷");
        read.findViewById(R.id.btnReadPrev).performClick();
        waitForChapter(content, "第1章 书库");
        read.findViewById(R.id.tvReadToc).performClick();
        AlertDialog toc = (AlertDialog) ShadowDialog.getLatestDialog();
        // The contents dialog lists five chapters. Item 2 is zero-based, so it opens chapter 3.
        assertEquals(5, toc.getListView().getCount());
        shadowOf(toc.getListView()).performItemClick(2);
        waitForChapter(content, "第3章 明年的事");
        // The font preference took effect: the content view's typeface differs from the title's.
        assertNotEquals(((TextView) read.findViewById(R.id.tvReadTitle)).getTypeface(), content.getTypeface());

        // Destroying the reader must post TOKEN_ReadActivity_onDestory on RxBus exactly once, and
        // this list collects each post.
        final List<String> closed = new ArrayList<>();
        RxBus.getDefault().register(this, "TOKEN_ReadActivity_onDestory", String.class, new BindingConsumer<String>() {
            @Override
            public void call(String s) {
                closed.add(s);
            }
        });
        controller.pause().stop().destroy();
        assertEquals(1, closed.size());
    }

    /** a priced chapter not bought: buy screen -> login -> buy -> order stored, money lowered, chapter shown. */
    @Test
    public void buyChapter() throws Exception {
        // Fresh user credited with 1000; the same phone and password are used again at the login
        // screen.
        newUserWith1000("17690000001", "pw1234");
        ReadActivity read = openReader("bk1002", "星河剑主");
        TextView content = read.findViewById(R.id.tvReadContent);
        waitForChapter(content, "第1章 断剑");
        read.findViewById(R.id.btnReadNext).performClick();
        waitForChapter(content, "第2章 剑里有人");
        // Chapter 3 of bk1002 is priced and not bought, so the next button starts the buy screen
        // for a result instead of showing the chapter.
        read.findViewById(R.id.btnReadNext).performClick();
        ShadowActivity.IntentForResult toBuy = shadowOf(read).getNextStartedActivityForResult();
        Chapters chapter = (Chapters) toBuy.intent.getBundleExtra("chapterbundle").getSerializable("chapters");
        assertEquals(3, chapter.getNum());
        // The bundle carries the chapter to buy and a direction of 1 after a next press.
        assertEquals(1, toBuy.intent.getBundleExtra("chapterbundle").getInt("direction"));

        BuychapterActivity buy = Robolectric.buildActivity(BuychapterActivity.class, toBuy.intent).setup().get();
        // The price of 10.0 is shown before login, and the not-logged-in text is the tap target
        // that leads to login.
        assertNotNull(findText(buy.getWindow().getDecorView(), "价格:10.0看点"));
        findText(buy.getWindow().getDecorView(), "您还未登录").performClick();
        Intent toLogin = shadowOf(buy).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        // The login intent names the buy screen in its Activity extra.
        assertEquals("BuychapterActivity", toLogin.getStringExtra("Activity"));
        logIn(Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get(), "17690000001", "pw1234");

        // The buy screen was not rebuilt, yet it now shows the balance, so logging in updated it
        // in place.
        assertNotNull(findText(buy.getWindow().getDecorView(), "您还有1000.0看点"));
        findText(buy.getWindow().getDecorView(), "点击购买").performClick();
        // Buying finishes the screen with result code 111 and the chapter number in num.
        BackEnd.waitFor(buy::isFinishing);
        assertEquals(111, shadowOf(buy).getResultCode());
        assertEquals(3, shadowOf(buy).getResultIntent().getIntExtra("num", 0));
        Orders orders = DataSupport.where("bid = ?", "bk1002").find(Orders.class).get(0);
        // One order row for bk1002 holds the bought chapter ids, each followed by |. The balance
        // drops to 1000 - 10 = 990.
        assertEquals("3|", orders.getCids());
        assertEquals(990f, DataSupport.findAll(User.class).get(0).getMoney(), 0.001f);
        // The buy result is fed back to the reader by hand, and the reader then shows chapter 3.
        shadowOf(read).receiveResult(toBuy.intent, shadowOf(buy).getResultCode(), shadowOf(buy).getResultIntent());
        waitForChapter(content, "第3章 第一式");
    }

    /** the chapter-list screen opens with its layout. */
    @Test
    public void chapterListOpens() {
        // Built with no extras; the 目录 heading shows that the layout was inflated.
        ChapterListActivity list = Robolectric.buildActivity(ChapterListActivity.class).setup().get();
        assertNotNull(findText(list.getWindow().getDecorView(), "目录"));
    }

    /** core.ui.MainActivity runs the download service while it lives; its button opens the sample book. */
    @Test
    public void sampleReaderEntry() throws Exception {
        ActivityController<com.belviren.reader.core.ui.MainActivity> controller =
                Robolectric.buildActivity(com.belviren.reader.core.ui.MainActivity.class).setup();
        com.belviren.reader.core.ui.MainActivity main = controller.get();
        // The download service is started during setup and stopped on destroy, and the shadow
        // records both.
        assertEquals(DownloadBookService.class.getName(), shadowOf(main).getNextStartedService().getComponent().getClassName());
        findText(main.getWindow().getDecorView(), "开始阅读").performClick();
        ReadActivity read = Robolectric.buildActivity(ReadActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The sample book opens with its title set and its first chapter loaded.
        assertEquals("蔓蔓青萝", ((TextView) read.findViewById(R.id.tvReadTitle)).getText().toString());
        waitForChapter((TextView) read.findViewById(R.id.tvReadContent), "第1章 雨夜来客");
        controller.pause().stop().destroy();
        assertEquals(DownloadBookService.class.getName(), shadowOf(main).getNextStoppedService().getComponent().getClassName());
    }

    // ---- helpers (ReaderRulesTest uses them too) ----

    static ReadActivity openReader(String bid, String title) {
        // The book carries only its id and title, and isFromSD is passed as false.
        Recommend.RecommendBooks book = new Recommend.RecommendBooks();
        book.set_id(bid);
        book.setTitle(title);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReadActivity.class)
                .putExtra("recommendBooksBean", book).putExtra("isFromSD", false);
        return Robolectric.buildActivity(ReadActivity.class, intent).setup().get();
    }

    static void waitForChapter(TextView content, String title) throws Exception {
        // Content text starts with the chapter title and a newline, so a prefix match identifies
        // the chapter shown without comparing the body.
        BackEnd.waitFor(() -> content.getText().toString().startsWith(title + "\n"));
    }

    /** Registers the number on the back end (code checked) and credits it 1000 through a paid recharge. */
    static String newUserWith1000(String phone, String password) throws Exception {
        // register returns the uid that both payment calls need.
        String uid = BackEnd.register(phone, password);
        // The trade number comes back in the message field of the /pay/alipay reply and is
        // confirmed through /pay/success. Result 0 is asserted, so a failed credit stops the test
        // here rather than at the buy step.
        String trade = BackEnd.call(RetrofitClient.BASE_URL + "/pay/alipay", "money", "9.9", "subject", "recharge", "uid", uid)
                .get("message").getAsString();
        assertEquals(0, BackEnd.call(RetrofitClient.BASE_URL + "/pay/success", "tradeNumber", trade, "uid", uid).get("result").getAsInt());
        return uid;
    }
}
