package com.belviren.reader;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belviren.reader.activity.AppIntroActivity;
import com.belviren.reader.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The screen helpers the test classes share: starting screens, waiting, finding views, logging in. */
public final class Screens {

    private Screens() {
    }

    /** Starts the activity the intent names and lets it settle. */
    static Activity start(Intent intent) throws Exception {
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
        idle();
        return activity;
    }

    static Activity launch(Class<? extends Activity> type) throws Exception {
        return start(new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** The next started intent whose class name ends with name (other starts are passed over). */
    static Intent nextStarted(String name) {
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null && (intent.getComponent() == null || !intent.getComponent().getClassName().endsWith(name)));
        assertTrue("nothing started: " + name, intent != null);
        return intent;
    }

    /** Launcher -> (intro start button on first boot) -> MainActivity -> the 我的 tab. */
    static ActivityController<MainActivity> meTab() throws Exception {
        Activity intro = Robolectric.buildActivity(AppIntroActivity.class).setup().get();
        if (!intro.isFinishing()) {
            intro.findViewById(R.id.splase_start_btn).performClick();
        }
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, nextStarted("MainActivity")).setup();
        main.get().findViewById(R.id.na_me).performClick();
        idle();
        return main;
    }

    /** Logs in on the app's own LoginActivity. */
    static void logIn(Activity login, String phone, String password) throws Exception {
        type(login, R.id.username, phone);
        type(login, R.id.pwd, password);
        login.findViewById(R.id.PhoneNumLogin).performClick();
        BackEnd.waitFor(login::isFinishing);
    }

    /** Register step 1 (phone, password twice, check), then the code is sent: waits for step 2 and the sent code. */
    static void registerUpToCode(Activity reg, String phone, String password) throws Exception {
        type(reg, R.id.phoneNumber, phone);
        type(reg, R.id.regPassword, password);
        type(reg, R.id.reregPassword, password);
        reg.findViewById(R.id.checkPhone).performClick();
        BackEnd.waitFor(() -> reg.findViewById(R.id.register2).getVisibility() == View.VISIBLE);
        reg.findViewById(R.id.sendvcode).performClick();
        BackEnd.waitFor(() -> "请查收验证码".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Runs the main looper, lets replies from other threads arrive, then lets 50 ms of app time pass. */
    static void idle() throws Exception {
        for (int i = 0; i < 5; i++) {
            BackEnd.waitFor(() -> true);
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The visible TextView under root that shows exactly this text, or null. */
    static TextView findText(View root, String text) {
        for (View view : all(root, TextView.class)) {
            if (view.isShown() && text.equals(((TextView) view).getText().toString())) {
                return (TextView) view;
            }
        }
        return null;
    }

    static List<View> all(View view, Class<?> type) {
        List<View> found = new ArrayList<>();
        if (type.isInstance(view)) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(all(((ViewGroup) view).getChildAt(i), type));
            }
        }
        return found;
    }

    /** The first view of this type under root (root itself included), or null. */
    static <T extends View> T find(View root, Class<T> type) {
        List<View> found = all(root, type);
        return found.isEmpty() ? null : type.cast(found.get(0));
    }

    static <T extends View> T find(View root, Class<T> type, int index) {
        return type.cast(all(root, type).get(index));
    }

    /** A finger drag of dy pixels down the middle of view (down > 0: refresh; up < 0: load more). */
    static void pull(View view, float dy) {
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        float[] ys = {y, y + dy / 2, y + dy, y + dy};
        for (int i = 0; i < 4; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, actions[i], x, ys[i], 0));
        }
    }
}
