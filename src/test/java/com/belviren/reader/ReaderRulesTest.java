/*
 * Robolectric tests that check when the reader opens a chapter directly and when it starts the buy
 * screen for a result, and what that screen sends back. Each test opens a book with openReader,
 * waits with waitForChapter until the chapter title shows, then moves by the next button or the
 * contents dialog. An empty queue from getNextStartedActivityForResult means the chapter opened
 * directly; a queued intent is the buy screen, whose bundle "chapterbundle" carries the target
 * chapter. The purchase state the tests rely on comes from the LitePal Orders and User rows and
 * the "usersetting" preferences.
 */
package com.belviren.reader;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.belviren.reader.activity.BuychapterActivity;
import com.belviren.reader.activity.LoginActivity;
import com.belviren.reader.activity.MainActivity;
import com.belviren.reader.bean.Chapters;
import com.belviren.reader.bean.Orders;
import com.belviren.reader.bean.User;
import com.belviren.reader.core.ui.ReadActivity;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static com.belviren.reader.ReaderJobsTest.openReader;
import static com.belviren.reader.ReaderJobsTest.waitForChapter;
import static com.belviren.reader.Screens.findText;
import static com.belviren.reader.Screens.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the reader and the buy screen rest on. */
@RunWith(RobolectricTestRunner.class)
public class ReaderRulesTest {

    @Before
    public void setUp() throws Exception {
        BackEnd.get();
    }

    /** The chapters listed in the Orders.cids stored at login ("4|") open at once; the others ask to be bought. */
    @Test
    public void boughtChaptersComeFromStoredOrders() throws Exception {
        // The login screen must finish (logIn waits for it) and start MainActivity for a result;
        // only then is the stored Orders row checked.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        logIn(login, "13800000001", "123456");
        assertEquals(MainActivity.class.getName(),
                shadowOf(login).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // Chapter numbers in cids are each followed by "|", so "4|" lists chapter 4 alone.
        assertEquals("4|", DataSupport.findAll(Orders.class).get(0).getCids());

        ReadActivity read = openReader("99c605bc-f63d-4910-8d29-d441250c67a7", "蔓蔓青萝");
        TextView content = read.findViewById(R.id.tvReadContent);
        waitForChapter(content, "第1章 雨夜来客");
        read.findViewById(R.id.tvReadToc).performClick();
        // The dialog's list is zero-based: item 3 is the fourth chapter, which waitForChapter then
        // expects.
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(3);
        waitForChapter(content, "第4章 账房的灯");
        // Nothing was started for a result, so chapter 4 opened without the buy screen because it
        // is listed in cids.
        assertNull(shadowOf(read).getNextStartedActivityForResult());
        read.findViewById(R.id.btnReadNext).performClick();
        // Chapter 5 is not in "4|", so next queues the buy screen; its bundle's "chapters" entry
        // names the chapter to buy.
        Chapters chapter = (Chapters) shadowOf(read).getNextStartedActivityForResult().intent
                .getBundleExtra("chapterbundle").getSerializable("chapters");
        assertEquals(5, chapter.getNum());
    }

    /** Back on the buy screen answers its direction (1 forward, -1 backward); the reader stays on its chapter. */
    @Test
    public void backFromBuyScreenAnswersDirection() throws Exception {
        ReadActivity read = openReader("bk1010", "万象归一");
        TextView content = read.findViewById(R.id.tvReadContent);
        waitForChapter(content, "第1章 失序");
        read.findViewById(R.id.btnReadNext).performClick();
        ShadowActivity.IntentForResult toBuy = shadowOf(read).getNextStartedActivityForResult();
        BuychapterActivity buy = Robolectric.buildActivity(BuychapterActivity.class, toBuy.intent).setup().get();
        // The intent's bundle sets no direction here, yet back finishes with result code 1, the
        // forward answer.
        buy.onBackPressed();
        assertTrue(buy.isFinishing());
        assertEquals(1, shadowOf(buy).getResultCode());
        // Feeds the buy screen's answer back to the reader; the reader must keep showing chapter 1
        // and start the buy screen again on the next click.
        shadowOf(read).receiveResult(toBuy.intent, shadowOf(buy).getResultCode(), shadowOf(buy).getResultIntent());
        waitForChapter(content, "第1章 失序");
        read.findViewById(R.id.btnReadNext).performClick();
        assertNotNull(shadowOf(read).getNextStartedActivityForResult());

        Bundle bundle = toBuy.intent.getBundleExtra("chapterbundle");
        // The bundle is read from the first buy intent and given direction -1, then put on a copy
        // of that intent for a second buy screen.
        bundle.putInt("direction", -1);
        BuychapterActivity backward = Robolectric.buildActivity(BuychapterActivity.class,
                new Intent(toBuy.intent).putExtra("chapterbundle", bundle)).setup().get();
        backward.onBackPressed();
        assertEquals(-1, shadowOf(backward).getResultCode());
    }

    /** Auto-buy ticked on the buy screen is saved; the next priced chapter is then bought without the screen. */
    @Test
    public void autoBuyBuysTheNextPricedChapter() throws Exception {
        String uid = ReaderJobsTest.newUserWith1000("17690000002", "pw5678");
        // Gson's lenient parsing accepts the single-quoted fields; save() stores this User
        // locally, with the uid the back end returned and 1000 in money.
        new Gson().fromJson("{uid:'" + uid + "', mobile:'17690000002', money:1000}", User.class).save();
        ReadActivity read = openReader("bk1005", "逆风而行");
        TextView content = read.findViewById(R.id.tvReadContent);
        waitForChapter(content, "第1章 最后一天");
        read.findViewById(R.id.btnReadNext).performClick();
        waitForChapter(content, "第2章 三万块");
        // Chapter 2 opened without buying; next from it toward chapter 3 queues the buy screen.
        read.findViewById(R.id.btnReadNext).performClick();
        ShadowActivity.IntentForResult toBuy = shadowOf(read).getNextStartedActivityForResult();
        BuychapterActivity buy = Robolectric.buildActivity(BuychapterActivity.class, toBuy.intent).setup().get();
        // findText returns null for text that is missing or hidden, so a changed label fails here
        // with a NullPointerException.
        findText(buy.getWindow().getDecorView(), "自动购买下一章").performClick();
        findText(buy.getWindow().getDecorView(), "点击购买").performClick();
        BackEnd.waitFor(buy::isFinishing);
        // Ticking the box must persist autoBuyChapter in the "usersetting" preferences before the
        // result reaches the reader.
        assertTrue(read.getSharedPreferences("usersetting", Context.MODE_PRIVATE).getBoolean("autoBuyChapter", false));
        shadowOf(read).receiveResult(toBuy.intent, shadowOf(buy).getResultCode(), shadowOf(buy).getResultIntent());
        waitForChapter(content, "第3章 第一个用户");

        read.findViewById(R.id.btnReadNext).performClick();
        waitForChapter(content, "第4章 投资人");
        // With auto-buy on, chapter 4 opens without a buy screen being started.
        assertNull(shadowOf(read).getNextStartedActivityForResult());
        // Purchases are appended in order, so the row for bk1005 reads "3|4|".
        assertEquals("3|4|", DataSupport.where("bid = ?", "bk1005").find(Orders.class).get(0).getCids());
        // 1000 minus 970 means 30 was charged for the two chapters together; the tolerance 0.001
        // absorbs float rounding.
        assertEquals(970f, DataSupport.findAll(User.class).get(0).getMoney(), 0.001f);
    }
}
