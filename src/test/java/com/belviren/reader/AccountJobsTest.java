/*
 * Robolectric tests that drive the account screens as a user would: clicking views found by text
 * or id, typing into fields and answering dialogs. Each test then checks which activity was
 * started next and what the LitePal store and the server hold. Work finishing off the main thread
 * is awaited with BackEnd.waitFor, and verification codes and direct server calls come from
 * BackEnd. The static helpers at the end are shared with another test class, so changing them
 * affects it too.
 */
package com.belviren.reader;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.belviren.reader.activity.AboutActivity;
import com.belviren.reader.activity.AccountActivity;
import com.belviren.reader.activity.ColorParActivity;
import com.belviren.reader.activity.FontActivity;
import com.belviren.reader.activity.HobbyActivity;
import com.belviren.reader.activity.LoginActivity;
import com.belviren.reader.activity.MainActivity;
import com.belviren.reader.activity.UserInfoActivity;
import com.belviren.reader.bean.Orders;
import com.belviren.reader.bean.User;
import com.belviren.reader.core.utils.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import unnamed.ApiUrls;
import unnamed.Md5Util;

import static com.belviren.reader.Screens.find;
import static com.belviren.reader.Screens.findText;
import static com.belviren.reader.Screens.idle;
import static com.belviren.reader.Screens.launch;
import static com.belviren.reader.Screens.meTab;
import static com.belviren.reader.Screens.start;
import static com.belviren.reader.Screens.text;
import static com.belviren.reader.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account jobs (the About screen is AboutActivityTest), run from the Me tab and the login screen. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    @Before
    public void setUp() throws Exception {
        // Obtains the shared BackEnd before every test.
        BackEnd.get();
    }

    /** the Me tab's card opens the login screen; phone + password stores the user and orders, opens MainActivity. */
    @Test
    public void logIn() throws Exception {
        Activity main = meTab().get();
        // The Me tab card is clicked by its text; click climbs to the first ancestor that has a
        // click listener.
        click(main, "留下你的脚印吧！");
        // start turns the intent the card fired into the activity under test.
        Activity login = start(shadowOf(main).getNextStartedActivity());
        assertTrue(login instanceof LoginActivity);
        Screens.logIn(login, "13800000001", "123456");
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // storedUser is the first User row, and its uid must match the account that logged in.
        assertEquals("u1001", storedUser().getUid());
        // Orders are stored along with the login, so the Orders table is not empty afterwards.
        assertFalse(DataSupport.findAll(Orders.class).isEmpty());
    }

    /** the QQ icon asks QQ (request 11101); its answer reaches the listener, which ends in the stand-in's error. */
    @Test
    public void qqLogIn() throws Exception {
        Activity login = launch(LoginActivity.class);
        // Registering this component lets the package manager resolve the third-party app, so the
        // click starts it for a result.
        shadowOf(login.getPackageManager()).addActivityIfNotPresent(new ComponentName("com.tencent.mobileqq", "com.tencent.open.agent.AgentActivity"));
        login.findViewById(R.id.qqLogin).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(login).getNextStartedActivityForResult();
        // The reply below must answer this same intent and request code.
        assertEquals(11101, asked.requestCode);
        // Cleared so that the MainActivity log checked below comes only from the answer delivered
        // next.
        ShadowLog.clear();
        // The answer is a successful result carrying the token JSON under key_response.
        shadowOf(login).receiveResult(asked.intent, Activity.RESULT_OK,
                new Intent().putExtra("key_response", "{\"openid\":\"QQ1\",\"access_token\":\"t\",\"expires_in\":\"7776000\"}"));
        assertEquals("授权成功", ShadowToast.getTextOfLatestToast());
        // The login continues off the main thread, so the test waits until MainActivity logs
        // something.
        BackEnd.waitFor(() -> !ShadowLog.getLogsForTag("MainActivity").isEmpty());
        assertTrue(ShadowLog.getLogsForTag("MainActivity").get(0).msg.startsWith("登录失败"));
        // A failed login keeps the login screen open and stores no user.
        assertFalse(login.isFinishing());
        assertTrue(DataSupport.findAll(User.class).isEmpty());
    }

    /** WeChat is not installed here: the real SDK says so. */
    @Test
    public void weChatLogIn() throws Exception {
        Activity login = launch(LoginActivity.class);
        // Unlike the previous test, no third-party component is registered here.
        login.findViewById(R.id.weixinLogin).performClick();
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
    }

    /** a free number goes to step 2; the code the server sent registers and stores the user, MainActivity opens. */
    @Test
    public void register() throws Exception {
        // register, recoverPassword and editProfile each use a different number and password.
        String phone = "14710100016";
        Activity login = launch(LoginActivity.class);
        login.findViewById(R.id.toRegister).performClick();
        Activity reg = start(shadowOf(login).getNextStartedActivity());
        Screens.registerUpToCode(reg, phone, "secret16");
        // The send-code button is disabled once a code has been sent.
        assertFalse(reg.findViewById(R.id.sendvcode).isEnabled());
        // The code comes from BackEnd for this number.
        type(reg, R.id.vcode, BackEnd.get().codeFor(phone));
        reg.findViewById(R.id.checkCode).performClick();
        // Registration completes off the main thread, and the screen finishing marks the end.
        BackEnd.waitFor(reg::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(reg).getNextStartedActivity().getComponent().getClassName());
        assertEquals(phone, storedUser().getMobile());
        // A direct server login with the chosen password returns 1, so the account exists on the
        // server and not only locally.
        assertEquals(1, serverLogIn(phone, "secret16"));
    }

    /** a registered number gets a code and the new-password field; code + new password change it, login works with it. */
    @Test
    public void recoverPassword() throws Exception {
        String phone = "14710100017";
        // The account is created directly through BackEnd, skipping the registration screens.
        BackEnd.register(phone, "oldpass17");
        Activity login = launch(LoginActivity.class);
        login.findViewById(R.id.forgetPassword).performClick();
        Activity rec = start(shadowOf(login).getNextStartedActivity());
        // The new-password field stays hidden until a code has been sent.
        assertEquals(View.GONE, rec.findViewById(R.id.recover_newPwd).getVisibility());
        type(rec, R.id.recover_phonenum, phone);
        rec.findViewById(R.id.recover_sendvcode).performClick();
        // The field becoming visible shows that the code request succeeded.
        BackEnd.waitFor(() -> rec.findViewById(R.id.recover_newPwd).getVisibility() == View.VISIBLE);
        type(rec, R.id.recover_code, BackEnd.get().codeFor(phone));
        type(rec, R.id.recover_newPwd, "newpass17");
        rec.findViewById(R.id.reover_Pwd).performClick();
        BackEnd.waitFor(rec::isFinishing);
        // The screen started after recovery must accept the new password.
        Activity again = start(shadowOf(rec).getNextStartedActivity());
        Screens.logIn(again, phone, "newpass17");
        assertEquals(phone, storedUser().getMobile());
    }

    /** the profile shows the stored user; nickname, signature, address and avatar edits reach the server and the store. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the start example's mode: the picked avatar is decoded for real
    public void editProfile() throws Exception {
        String phone = "14710100018";
        BackEnd.register(phone, "secret18");
        Screens.logIn(launch(LoginActivity.class), phone, "secret18");
        Activity main = meTab().get();
        click(main, "书友0018");
        Activity info = start(shadowOf(main).getNextStartedActivity());
        // The profile shows the stored phone number.
        assertEquals(phone, text(info, R.id.info_phonenum));

        info.findViewById(R.id.usernicknameinfo).performClick();
        // Each text edit goes through a dialog and is awaited until the stored user holds it.
        answerDialog("新昵称");
        BackEnd.waitFor(() -> "新昵称".equals(storedUser().getNickname()));
        info.findViewById(R.id.usergeqianinfo).performClick();
        answerDialog("天天读书");
        BackEnd.waitFor(() -> "天天读书".equals(storedUser().getGeqian()));

        info.findViewById(R.id.address_relativeLayout).performClick();
        // The address dialog is a list clicked three times at position 1, one click per level.
        ListView places = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        places.performItemClick(null, 1, 1);   // 广东省
        places.performItemClick(null, 1, 1);   // 深圳市
        places.performItemClick(null, 1, 1);   // 南山区
        BackEnd.waitFor(() -> "南山区".equals(storedUser().getCountry()));
        // The shown address puts city and district first and the province last.
        assertEquals("深圳市南山区广东省", text(info, R.id.info_address));

        File picked = new File(info.getFilesDir(), "face.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            // An 8×8 PNG is written to app files, so a real image is picked.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The old avatar URL is kept, so the wait below can detect its replacement.
        String oldAvatar = storedUser().getHeadimgurl();
        info.findViewById(R.id.userimginfo).performClick();
        ShadowActivity.IntentForResult album = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(999, album.requestCode);
        shadowOf(info).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        BackEnd.waitFor(() -> storedUser() != null && !oldAvatar.equals(storedUser().getHeadimgurl())); // saved off the main thread

        User stored = storedUser();
        // The edits update the single stored user instead of adding rows.
        assertEquals(1, DataSupport.findAll(User.class).size());
        // The server's login answer must contain every edited value and the new avatar URL.
        String server = BackEnd.call(ApiUrls.LOGIN_URL, "username", phone, "password", Md5Util.MD5("secret18")).toString();
        for (String value : new String[]{"新昵称", "天天读书", "深圳市", "南山区", "广东省", stored.getHeadimgurl()}) {
            assertTrue(value, server.contains(value));
        }

        // a picture the server refuses: the user is told, and the preview goes back to the avatar kept
        ImageView face = info.findViewById(R.id.userimginfo);
        // The same Drawable object is kept, so assertSame can show the preview was restored rather
        // than replaced by an equal image.
        Drawable kept = face.getDrawable();
        File empty = new File(info.getFilesDir(), "empty.png");
        empty.createNewFile();
        face.performClick();
        shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(empty)));
        BackEnd.waitFor(() -> "上传失败".equals(ShadowToast.getTextOfLatestToast()));
        assertSame(kept, face.getDrawable());
        // The stored avatar URL is unchanged after the failed upload.
        assertEquals(stored.getHeadimgurl(), storedUser().getHeadimgurl());
    }

    /** the account screen shows the stored user's balance; login opens LoginActivity; logout clears the user. */
    @Test
    public void account() throws Exception {
        Screens.logIn(launch(LoginActivity.class), "13900000002", "abcdef");
        Activity main = meTab().get();
        click(main, "账户管理");
        Activity account = start(shadowOf(main).getNextStartedActivity());
        assertTrue(account instanceof AccountActivity);
        // The balance is looked up as the plain money value anywhere on the screen.
        assertNotNull(findText(account.getWindow().getDecorView(), String.valueOf(storedUser().getMoney())));
        click(account, "登录");
        assertEquals(LoginActivity.class.getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());
        click(account, "退出登录");
        assertTrue(DataSupport.findAll(User.class).isEmpty());
        // Logout finishes both the account screen and MainActivity.
        assertTrue(account.isFinishing() && main.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());
    }

    /** the Me tab's card and entries, the two setting dialogs, and logout. */
    @Test
    public void meTabEntries() throws Exception {
        Screens.logIn(launch(LoginActivity.class), "13800000001", "123456");
        Activity main = meTab().get();
        assertNotNull(findText(main.getWindow().getDecorView(), storedUser().getMoney() + "看点"));
        // Each row pairs a Me tab entry's text with the activity its click must start. The loop
        // checks each started intent in turn.
        Object[][] entries = {{"书友小林", UserInfoActivity.class}, {"关于我们", AboutActivity.class}, {"字体设置", FontActivity.class},
                {"主题颜色", ColorParActivity.class}, {"阅读喜好", HobbyActivity.class}, {"账户管理", AccountActivity.class}};
        for (Object[] entry : entries) {
            click(main, (String) entry[0]);
            assertEquals(((Class<?>) entry[1]).getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        click(main, "给个好评");
        // The rating entry opens a market link to the app's own package.
        assertEquals("market://details?id=com.belviren.reader", shadowOf(main).getNextStartedActivity().getDataString());
        click(main, "问题反馈");
        assertEquals(Intent.ACTION_SENDTO, shadowOf(main).getNextStartedActivity().getAction());

        String[] styles = main.getResources().getStringArray(R.array.setting_dialog_style_choice);
        // Picks the style after the stored one, wrapping round. For example, with three styles and
        // flipStyle 2, (2 + 1) % 3 gives 0.
        int style = (PreferenceHelper.getInstance().getInt("flipStyle") + 1) % styles.length;
        // The row shows the current style's text, so that text is what gets clicked.
        click(main, styles[PreferenceHelper.getInstance().getInt("flipStyle")]);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, style, style);
        // The opposite of the stored choice, so the test always changes the setting.
        boolean autoBuy = !main.getSharedPreferences("usersetting", 0).getBoolean("autoBuyChapter", false);
        click(main, "自动购买下一章");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, autoBuy ? 1 : 0, 0);
        assertEquals(style, PreferenceHelper.getInstance().getInt("flipStyle"));
        // The default given is the opposite of the expected value, so a missing key fails the
        // check.
        assertEquals(autoBuy, main.getSharedPreferences("usersetting", 0).getBoolean("autoBuyChapter", !autoBuy));
        // Lets the screen refresh before the new style text is looked up.
        idle();
        assertNotNull(findText(main.getWindow().getDecorView(), styles[style]));

        click(main, "退出登录");
        assertTrue(DataSupport.findAll(User.class).isEmpty());
        assertTrue(main.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    // ---- helpers (AccountRulesTest uses them too) ----

    static User storedUser() {
        // Null when no user is stored; otherwise the first row.
        List<User> users = DataSupport.findAll(User.class);
        return users.isEmpty() ? null : users.get(0);
    }

    /** Types the answer into the latest dialog's field and presses its positive button. */
    static void answerDialog(String answer) throws Exception {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The answer goes into the EditText that find returns from the dialog's views, and idle
        // then runs queued main-thread work.
        find(dialog.getWindow().getDecorView(), EditText.class).setText(answer);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Clicks the view showing this text (or its first clickable parent). */
    static void click(Activity activity, String text) throws Exception {
        View view = findText(activity.getWindow().getDecorView(), text);
        assertNotNull(text, view);
        // Walks up from the text view until some ancestor has a click listener; the loop relies on
        // one existing.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    static int serverLogIn(String phone, String password) throws Exception {
        // Logs in on the server with the MD5 of the password and returns the result field as an
        // int, which is 1 on success.
        return BackEnd.call(ApiUrls.LOGIN_URL, "username", phone, "password", Md5Util.MD5(password)).get("result").getAsInt();
    }
}
