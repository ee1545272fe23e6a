/*
 * Base for activities built from a layout resource: onCreate sets the content view from
 * getLayoutResId, binds ButterKnife views, adds the instance to a static list shared by all
 * subclasses, optionally sets up ImmersionBar and tints it with the saved "colorStyle" preference,
 * then calls initViews and initPage, which calls initData. The list is added to in onCreate and
 * removed from in onDestroy, both under a lock on the list, and exitApp finishes every activity
 * still in it. A per-activity progress dialog is dismissed on each pause. In MainActivity, back
 * must be pressed twice within 2000 ms to exit.
 */
package com.belviren.reader;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.gyf.barlibrary.ImmersionBar;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.umeng.analytics.MobclickAgent;
import com.belviren.reader.activity.MainActivity;
import com.belviren.reader.core.utils.PreferenceHelper;

import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

/**
 * @Description: 基础Activity
 * @Package: com.belviren.reader
 */
public abstract class BaseActivity extends RxAppCompatActivity {

    /**
     * 上下文引用
     */
    protected Context context;

    /**
     * 沉浸式状态栏
     */
    protected ImmersionBar immersionBar;

    /**
     * 沉浸式可用，默认打开
     */
    protected boolean immersionEnabled = true;
    /** The Activity list. */
    protected static List<Activity> activities = new LinkedList<>();
    /**
     * Created in onCreate; showProgressDialog recreates it only if it is null, and onPause
     * dismisses it.
     */
    private ProgressDialog progressDialog;

    /**
     * Time in milliseconds of the last back press that showed the exit hint; it starts at 0, so
     * the first press always shows the hint.
     */
    private long lastBackPressTime;

    /**
     * 初始化Activity页面内容
     *
     * @return 布局layout的id
     */
    @LayoutRes
    protected abstract int getLayoutResId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MobclickAgent.setScenarioType(getApplicationContext(), MobclickAgent.EScenarioType.E_UM_NORMAL);
        // The layout must be set before ButterKnife.bind, which looks up views in it.
        setContentView(getLayoutResId());
        this.context = this;
        ButterKnife.bind(this);
        this.progressDialog = new ProgressDialog(this);
        // The list is static and shared by every subclass, so the add here and the remove in
        // onDestroy both lock on it.
        synchronized (BaseActivity.activities) {
            BaseActivity.activities.add(this);
        }
        // A subclass that returns false from shouldInitImmersionBar leaves immersionBar null,
        // which also skips the colour tint below.
        if (shouldInitImmersionBar()) {
            initImmersionBar();
        }
        int colorStyle = PreferenceHelper.getInstance().getInt("colorStyle");
        // Applies the saved theme colour to the status bar at full opacity, when initImmersionBar
        // has set immersionBar.
        if (immersionBar != null) {
            immersionBar.barAlpha(1f).statusBarColorTransformInt(colorStyle).init();
        }
        // initViews runs before initPage, so data set up in initData can use views already
        // prepared.
        initViews();
        initPage();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any dialog shown through showProgressDialog is closed whenever the activity leaves the
        // foreground.
        this.progressDialog.dismiss();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * 是否可以使用沉浸式
     * Is immersion bar enabled boolean.
     *
     * @return the boolean
     */
    protected boolean shouldInitImmersionBar() {
        return true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {


    }

    @Override
    protected void onDestroy() {
        // Removed under the same lock as the add in onCreate, so exitApp no longer reaches a
        // destroyed activity.
        synchronized (BaseActivity.activities) {
            BaseActivity.activities.remove(this);
        }
        super.onDestroy();
        if (immersionBar != null) {
            immersionBar.destroy();
        }

    }

    /**
     * 初始化沉浸式状态栏
     */
    protected void initImmersionBar() {
        //在BaseActivity里初始化
        immersionBar = ImmersionBar.with(this);
        immersionBar.init();
    }

    /**
     * 初始化控件
     */
    protected void initViews() {

    }

    /**
     * 设置数据
     */
    protected void initData() {
        
    }

    protected void initPage() {
        initData();
    }

    /**
     * Reuses the dialog made in onCreate; the null branch creates a cancelable one only if none
     * exists.
     */
    protected void showProgressDialog(String message) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(true);
        }
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    public void showDialog(String message) {
        showProgressDialog(message);
    }

    /**
     * Returns the view with the given id from this activity's layout, or null when no view
     * matches.
     */
    private View $(@IdRes int id) {
        return this == null ? null : this.findViewById(id);
    }

    /**
     * 结束所有已打开的Activity
     */
    public static void exitApp() {
        // Calls finish on each tracked activity; each one leaves the list later, in its own
        // onDestroy.
        final ListIterator<Activity> iterator = BaseActivity.activities.listIterator();
        while (iterator.hasNext()) {
            final Activity element = iterator.next();
            element.finish();
        }
    }


    @Override
    public void onBackPressed() {
        if (this instanceof MainActivity) { //验证写主Activity中，按返回键退出程序
            // Example: a press at 10000 ms after one at 9000 ms is within 2000 ms, so the app
            // exits; a press at 12500 ms is 3500 ms later, so the hint shows again and the timer
            // resets.
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                Toast.makeText(this, "再按一次退出应用", Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                // Finishes every tracked activity, this one included, before the default back
                // handling.
                BaseActivity.exitApp();
                this.finish();
                super.onBackPressed();
            }
        } else {
            // Activities other than MainActivity keep the default back behaviour.
            super.onBackPressed();
        }
    }
}
