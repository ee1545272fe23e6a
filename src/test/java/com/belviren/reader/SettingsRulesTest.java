package com.belviren.reader;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.belviren.reader.activity.FontActivity;
import com.belviren.reader.activity.PayActivity;
import com.belviren.reader.bean.User;
import com.belviren.reader.core.base.Constant;
import com.belviren.reader.core.utils.PreferenceHelper;
import com.belviren.reader.db.FontsDb;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static com.belviren.reader.SettingsJobsTest.find;
import static com.belviren.reader.SettingsJobsTest.logIn;
import static com.belviren.reader.SettingsJobsTest.mainOnMeTab;
import static com.belviren.reader.SettingsJobsTest.nextStarted;
import static com.belviren.reader.SettingsJobsTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The rules the settings jobs rest on: font file names, the recharge tiers, the paid path, no user. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsRulesTest {

    @Before
    public void setUp() throws Exception {
        BackEnd.get();
    }

    @After
    public void tearDown() {
        PayTask.answerPaidForTests(false);
        PreferenceHelper.getInstance().putString("fontType", "");
    }

    /**
     * A font counts as downloaded when a file named as its fonturl ends (after /resources/font/)
     * exists and is recorded; the one named by fontType is marked in use. A file alone is not enough.
     */
    @Test
    public void fontFileNameFromFonturl() throws Exception {
        String used = "DejaVuSansMono-Oblique.ttf";
        String unrecorded = "DejaVuSansMono-BoldOblique.ttf";
        for (String name : new String[]{used, unrecorded}) {
            new File(Constant.PATH_Font).mkdirs();
            new FileOutputStream(new File(Constant.PATH_Font, name)).close();
        }
        FontsDb record = new FontsDb();
        record.setFilename(used);
        record.save();
        PreferenceHelper.getInstance().putString("fontType", used);
        try {
            Activity fonts = start(new Intent(RuntimeEnvironment.getApplication(), FontActivity.class));
            RecyclerView list = find(fonts.getWindow().getDecorView(), RecyclerView.class);
            BackEnd.waitFor(() -> list.getChildCount() == 2);
            TextView first = find(list.getChildAt(0), TextView.class, 2);
            assertEquals("立即使用", first.getText().toString());
            assertEquals(R.drawable.btn_bg_sky, shadowOf(first.getBackground()).getCreatedFromResId());
            assertEquals("免费下载", find(list.getChildAt(1), TextView.class, 2).getText().toString());
        } finally {
            new File(Constant.PATH_Font, used).delete();
            new File(Constant.PATH_Font, unrecorded).delete();
        }
    }

    /**
     * Paid only when the test makes the billing stand-in say so: each of the five tiers is credited
     * by the back end with the points its label promises, stored, and shown on the Me tab.
     */
    @Test
    public void paidTiersCreditTheirPoints() throws Exception {
        Activity main = mainOnMeTab().get();
        String phone = String.valueOf(13700000000L + System.nanoTime() % 100000000L);
        AccountJobsTest.registerOnServer(phone, "pw1234");
        logIn(phone, "pw1234");
        Activity pay = start(new Intent(main, PayActivity.class));
        PayTask.answerPaidForTests(true);
        float money = 0;
        for (String tier : new String[]{"9.9元得1000看点", "19.9元得2000看点", "29.9元得4000看点", "49.9元得6000看点", "99.9元得12000看点"}) {
            ShadowToast.reset();
            find(pay.getWindow().getDecorView(), TextView.class, tier).performClick();
            BackEnd.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("恭喜您，充值成功", ShadowToast.getTextOfLatestToast());
            money += Integer.parseInt(tier.substring(tier.indexOf('得') + 1, tier.indexOf('看')));
            assertEquals(money, DataSupport.findAll(User.class).get(0).getMoney(), 0f);
        }
        find(main.getWindow().getDecorView(), TextView.class, money + "看点");
    }

    /** The harmless mistake: no one logged in. Recharge asks for a login. */
    @Test
    public void noUserLoggedIn() throws Exception {
        DataSupport.deleteAll(User.class);
        Activity main = mainOnMeTab().get();
        Activity pay = start(new Intent(main, PayActivity.class));
        assertNotNull(nextStarted("LoginActivity"));
        find(pay.getWindow().getDecorView(), TextView.class, "9.9元得1000看点").performClick();
        BackEnd.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("数据错误", ShadowToast.getTextOfLatestToast());
    }
}
