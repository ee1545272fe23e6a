package com.belviren.reader;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.belviren.reader.activity.FontActivity;
import com.belviren.reader.activity.LoginActivity;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static com.belviren.reader.Screens.find;
import static com.belviren.reader.Screens.findText;
import static com.belviren.reader.Screens.launch;
import static com.belviren.reader.Screens.logIn;
import static com.belviren.reader.Screens.meTab;
import static com.belviren.reader.Screens.nextStarted;
import static com.belviren.reader.Screens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The rules the settings jobs rest on: font file names, the paid path, no user. */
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
            Activity fonts = launch(FontActivity.class);
            RecyclerView list = find(fonts.getWindow().getDecorView(), RecyclerView.class);
            BackEnd.waitFor(() -> list.getChildCount() == 2);
            TextView first = find(list.getChildAt(0), TextView.class, 2);
            assertEquals("正在使用", first.getText().toString());
            assertEquals(R.drawable.btn_bg_sky, shadowOf(first.getBackground()).getCreatedFromResId());
            assertEquals("免费下载", find(list.getChildAt(1), TextView.class, 2).getText().toString());
        } finally {
            new File(Constant.PATH_Font, used).delete();
            new File(Constant.PATH_Font, unrecorded).delete();
        }
    }

    /**
     * Paid only when the test makes the billing stand-in say so: the tier is credited by the back
     * end with the points its label promises, stored, and shown on the Me tab.
     */
    @Test
    public void paidTierCreditsItsPoints() throws Exception {
        Activity main = meTab().get();
        BackEnd.register("14710100041", "pw1234");
        logIn(launch(LoginActivity.class), "14710100041", "pw1234");
        Activity pay = start(new Intent(main, PayActivity.class));
        PayTask.answerPaidForTests(true);
        ShadowToast.reset();
        findText(pay.getWindow().getDecorView(), "19.9元得2000看点").performClick();
        BackEnd.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("恭喜您，充值成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2000f, DataSupport.findAll(User.class).get(0).getMoney(), 0f);
        assertNotNull(findText(meTab().get().getWindow().getDecorView(), "2000.0看点"));
    }

    /** The harmless mistake: no one logged in. Recharge asks for a login. */
    @Test
    public void noUserLoggedIn() throws Exception {
        DataSupport.deleteAll(User.class);
        Activity main = meTab().get();
        Activity pay = start(new Intent(main, PayActivity.class));
        assertNotNull(nextStarted("LoginActivity"));
        findText(pay.getWindow().getDecorView(), "9.9元得1000看点").performClick();
        BackEnd.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("数据错误", ShadowToast.getTextOfLatestToast());
    }
}
