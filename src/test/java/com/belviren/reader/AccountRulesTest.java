/*
 * Checks that the account screens (login, register, recover password, profile and the Me tab)
 * reject bad input and leave stored state alone. The tests drive the real activities in
 * Robolectric against the local back end. Shared helpers type into fields and click. Where an
 * answer comes from the server, BackEnd.waitFor spins the main looper until the toast or state
 * change appears. LitePal's User and Orders tables show what the app kept on the phone, and
 * serverLogIn shows what the server kept. The accounts 13800000001/123456 and 13900000002/abcdef
 * are used without being registered here. Each registration uses its own phone number, because the
 * server lives for the whole run and a reused number would be reported as taken.
 */
package com.belviren.reader;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.belviren.reader.activity.LoginActivity;
import com.belviren.reader.activity.RecoverPwdActivity;
import com.belviren.reader.activity.RegisterActivity;
import com.belviren.reader.activity.UserInfoActivity;
import com.belviren.reader.bean.Orders;
import com.belviren.reader.bean.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.belviren.reader.AccountJobsTest.answerDialog;
import static com.belviren.reader.AccountJobsTest.click;
import static com.belviren.reader.AccountJobsTest.serverLogIn;
import static com.belviren.reader.AccountJobsTest.storedUser;
import static com.belviren.reader.Screens.findText;
import static com.belviren.reader.Screens.launch;
import static com.belviren.reader.Screens.logIn;
import static com.belviren.reader.Screens.meTab;
import static com.belviren.reader.Screens.start;
import static com.belviren.reader.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the account jobs rest on, and each harmless mistake the screens check for. */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {

    @Before
    public void setUp() throws Exception {
        // Starts the server on the first call and sets reader.server.url. It has to run before any
        // screen makes a network call, since nothing else sets that property.
        BackEnd.get();
    }

    /** The phone-number pattern (register and recover agree) and the 6-character password rule. */
    @Test
    public void phoneAndPasswordRules() {
        // Every good number has 11 digits and starts with one of the accepted prefixes shown here
        // (13, 147, 15, 17, 18).
        String[] good = {"13800000001", "14710100001", "15012345678", "17012345678", "18912345678"};
        // The bad numbers are: empty, 10 digits, 12 digits, prefix 12, prefix 166, prefix 199, and
        // one with a letter.
        String[] bad = {"", "1380000000", "138000000011", "12345678901", "16612345678", "19912345678", "1380000000a"};
        for (String phone : good) {
            // The && means both activities must accept the number, so the two isMobile copies
            // cannot drift apart without this failing.
            assertTrue(phone, RegisterActivity.isMobile(phone) && RecoverPwdActivity.isMobile(phone));
        }
        for (String phone : bad) {
            // The || means a number fails here if either copy accepts it.
            assertFalse(phone, RegisterActivity.isMobile(phone) || RecoverPwdActivity.isMobile(phone));
        }
        // This is the boundary case: 5 characters are refused and 6 are accepted.
        assertFalse(RegisterActivity.isPwdLength("12345"));
        assertTrue(RegisterActivity.isPwdLength("123456"));
    }

    /** Login: empty fields are stopped on the phone; result 0 (wrong password) and -1 (no such user) show the server's message and store nothing. */
    @Test
    public void logInMistakes() throws Exception {
        Activity login = launch(LoginActivity.class);
        // Each row holds username, password and the expected toast. The first two rows are caught
        // on the phone. The last two reach the server: a wrong password (result 0) and an unknown
        // number (result -1).
        String[][] cases = {{"", "123456", "账号不能为空"}, {"13800000001", "", "密码不能为空"},
                {"13800000001", "654321", "密码错误"}, {"14710100099", "123456", "用户不存在"}};
        for (String[] mistake : cases) {
            // Clears the previous round's toast, so the waitFor below waits for this round's
            // message instead of returning at once on the old one.
            ShadowToast.reset();
            type(login, R.id.username, mistake[0]);
            type(login, R.id.pwd, mistake[1]);
            login.findViewById(R.id.PhoneNumLogin).performClick();
            // Local checks toast at once, but server answers arrive on another thread, so both
            // kinds go through the same wait.
            BackEnd.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals(mistake[2], ShadowToast.getTextOfLatestToast());
        }
        assertFalse(login.isFinishing());
        // No User row means a failed login wrote nothing locally.
        assertTrue(DataSupport.findAll(User.class).isEmpty());
    }

    /** Register step 1: a bad phone, short password or confirmation, mismatch, and a taken number (check-phone -1) keep step 1. */
    @Test
    public void registerStepOneMistakes() throws Exception {
        Activity reg = launch(RegisterActivity.class);
        // Each row holds phone, password, confirmation and the expected toast. 13800000001 already
        // exists on the server, so only that row reaches the check-phone call and gets result -1.
        String[][] cases = {{"12345678901", "secret1", "secret1", "手机号码不规范"},
                {"14710100031", "12345", "12345", "密码不能少于6位"}, {"14710100031", "secret1", "12345", "确认密码不能少于6位"},
                {"14710100031", "secret1", "secret2", "两次密码不一致"}, {"13800000001", "secret1", "secret1", "账号已存在"}};
        for (String[] mistake : cases) {
            ShadowToast.reset();
            type(reg, R.id.phoneNumber, mistake[0]);
            type(reg, R.id.regPassword, mistake[1]);
            type(reg, R.id.reregPassword, mistake[2]);
            reg.findViewById(R.id.checkPhone).performClick();
            BackEnd.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            // The phone is the assertion message, so a failure shows which row broke.
            assertEquals(mistake[0], mistake[3], ShadowToast.getTextOfLatestToast());
            // register1 is the step-1 form, and it staying visible means the screen did not move
            // on to the code step.
            assertEquals(View.VISIBLE, reg.findViewById(R.id.register1).getVisibility());
        }
    }

    /** Register step 2: a code that is not 6 digits, or a wrong one (check-code -1), registers nothing. */
    @Test
    public void registerWrongCode() throws Exception {
        // This number is used only by this test, so the final server check cannot be upset by
        // another test's registration.
        String phone = "14710100032";
        Activity reg = launch(RegisterActivity.class);
        // Fills step 1 with a valid phone and password and moves the screen to the code step.
        Screens.registerUpToCode(reg, phone, "secret32");
        // Five digits are refused on the phone before any request, so the toast can be read
        // straight away without waiting.
        type(reg, R.id.vcode, "12345");
        reg.findViewById(R.id.checkCode).performClick();
        assertEquals("验证码不规范", ShadowToast.getTextOfLatestToast());
        // Builds a code that cannot match the issued one. If the server issued 000000 the test
        // sends 111111, and otherwise it sends 000000.
        type(reg, R.id.vcode, BackEnd.get().codeFor(phone).equals("000000") ? "111111" : "000000");
        reg.findViewById(R.id.checkCode).performClick();
        BackEnd.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(reg.isFinishing());
        assertTrue(DataSupport.findAll(User.class).isEmpty());
        // A result of -1 means the server has no such user, so the wrong code registered nothing
        // on either side.
        assertEquals(-1, serverLogIn(phone, "secret32")); // no such user
    }

    /** Recover: bad phone, an unregistered one (check-phone 0), a short new password, a wrong code: the password stays. */
    @Test
    public void recoverMistakes() throws Exception {
        String phone = "14710100033";
        // Creates the account over HTTP so recovery has something to recover, with the old
        // password oldpass33.
        BackEnd.register(phone, "oldpass33");
        Activity rec = launch(RecoverPwdActivity.class);
        // A number that fails the pattern is refused on the phone, with no request sent.
        type(rec, R.id.recover_phonenum, "12345678901");
        rec.findViewById(R.id.recover_sendvcode).performClick();
        assertEquals("手机号码不规范", ShadowToast.getTextOfLatestToast());
        // This number is well formed but was never registered, so the server's check-phone answers
        // 0.
        type(rec, R.id.recover_phonenum, "14710100034");
        rec.findViewById(R.id.recover_sendvcode).performClick();
        BackEnd.waitFor(() -> "账号未注册".equals(ShadowToast.getTextOfLatestToast()));
        type(rec, R.id.recover_phonenum, phone);
        rec.findViewById(R.id.recover_sendvcode).performClick();
        // The new-password field only appears once the server has accepted the number and sent a
        // code.
        BackEnd.waitFor(() -> rec.findViewById(R.id.recover_newPwd).getVisibility() == View.VISIBLE);
        String code = BackEnd.get().codeFor(phone);
        type(rec, R.id.recover_code, code);
        // With the real code in place, only the 5-character password can cause the refusal below,
        // and it is caught before any request.
        type(rec, R.id.recover_newPwd, "12345");
        rec.findViewById(R.id.reover_Pwd).performClick();
        assertEquals("新密码不规范", ShadowToast.getTextOfLatestToast());
        // Same trick as in registerWrongCode: pick whichever of 000000 or 111111 differs from the
        // issued code.
        type(rec, R.id.recover_code, code.equals("000000") ? "111111" : "000000");
        type(rec, R.id.recover_newPwd, "newpass33");
        rec.findViewById(R.id.reover_Pwd).performClick();
        BackEnd.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(rec.isFinishing());
        // A result of 1 with the old password shows the server kept it.
        assertEquals(1, serverLogIn(phone, "oldpass33"));
    }

    /** One stored user: logging in or registering replaces the one stored before (and its orders), never adds a second. */
    @Test
    public void storedUserIsReplaced() throws Exception {
        // Logs in 13800000001 (uid u1001) first, so a user and any of its orders are stored before
        // the registration.
        logIn(launch(LoginActivity.class), "13800000001", "123456");
        String phone = "14710100035";
        Activity reg = launch(RegisterActivity.class);
        Screens.registerUpToCode(reg, phone, "secret35");
        type(reg, R.id.vcode, BackEnd.get().codeFor(phone));
        reg.findViewById(R.id.checkCode).performClick();
        // The register screen finishes only after a successful check-code and register.
        BackEnd.waitFor(reg::isFinishing);
        List<User> users = DataSupport.findAll(User.class);
        // Exactly one row, and it belongs to the new number, so registering replaced the earlier
        // user rather than adding to it.
        assertEquals(1, users.size());
        assertEquals(phone, users.get(0).getMobile());
        // u1001's bought chapters don't stay with the newly registered user
        assertTrue(DataSupport.findAll(Orders.class).isEmpty());
        // Two logins in a row; only the last, 13900000002 (uid u1002), may remain.
        logIn(launch(LoginActivity.class), "13800000001", "123456");
        logIn(launch(LoginActivity.class), "13900000002", "abcdef");
        users = DataSupport.findAll(User.class);
        assertEquals(1, users.size());
        assertEquals("u1002", users.get(0).getUid());
        // u1001's bought chapters don't stay with the next user (u1002 owns none)
        assertTrue(DataSupport.findAll(Orders.class).isEmpty());
    }

    /** Profile: an empty (or blank) nickname or signature is refused on the phone; the stored user stays. */
    @Test
    public void emptyProfileFields() throws Exception {
        logIn(launch(LoginActivity.class), "13900000002", "abcdef");
        // A snapshot of the stored user, taken so the fields can be compared after both refusals.
        User before = storedUser();
        Activity info = launch(UserInfoActivity.class);
        info.findViewById(R.id.usernicknameinfo).performClick();
        // Three spaces count as empty too, so the nickname check ignores whitespace.
        answerDialog("   ");
        assertEquals("昵称不能为空哦！", ShadowToast.getTextOfLatestToast());
        info.findViewById(R.id.usergeqianinfo).performClick();
        answerDialog("");
        assertEquals("个性签名不能为空哦！", ShadowToast.getTextOfLatestToast());
        // Neither refused edit may reach the stored user.
        assertEquals(before.getNickname(), storedUser().getNickname());
        assertEquals(before.getGeqian(), storedUser().getGeqian());
    }

    /** Me tab on its bus token: a login from the buy screen returns there, and the open Me tab shows the user and balance. */
    @Test
    public void meTabFollowsLogInFromBuyScreen() throws Exception {
        // Before any login, the Me tab shows the logged-out prompt and has no logout entry.
        Activity main = meTab().get();
        assertNotNull(findText(main.getWindow().getDecorView(), "留下你的脚印吧！"));
        assertNull(findText(main.getWindow().getDecorView(), "退出登录"));
        // The "Activity" extra tells LoginActivity it was opened from the chapter-buying screen.
        Intent fromBuy = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("Activity", "BuychapterActivity");
        Activity login = start(fromBuy);
        // Empties the queue of started activities, so the check below sees only what the login
        // itself started.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        logIn(login, "13800000001", "123456");
        // A login from the buy screen starts no new screen, so the user goes back by the login
        // closing.
        assertNull(shadowOf(login).getNextStartedActivity());
        User user = storedUser();
        // The Me tab was already open and is not rebuilt, yet it now shows the nickname and the
        // balance followed by the unit text.
        assertNotNull(findText(main.getWindow().getDecorView(), user.getNickname()));
        assertNotNull(findText(main.getWindow().getDecorView(), user.getMoney() + "看点"));
        // Logging out from the Me tab deletes the stored user.
        click(main, "退出登录");
        assertTrue(DataSupport.findAll(User.class).isEmpty());
    }
}
