package com.gyf.barlibrary;

import android.app.Activity;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.ColorUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for ImmersionBar's com.gyf.barlibrary.ImmersionBar (the library is not served here).
 * Colours the window's status bar: the colour is the status bar colour blended towards the
 * transform colour by barAlpha (barAlpha 1 gives the transform colour). init() applies it to the
 * window and paints every view added with addViewSupportTransformColor in the same colour.
 */
public class ImmersionBar {

    private final Activity activity;
    private int statusBarColor;
    private int transformColor;
    private float alpha;
    private final List<View> transformViews = new ArrayList<>();

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public static ImmersionBar with(Fragment fragment) {
        return new ImmersionBar(fragment.getActivity());
    }

    public ImmersionBar barAlpha(float alpha) {
        this.alpha = alpha;
        return this;
    }

    public ImmersionBar statusBarColorTransformInt(int color) {
        this.transformColor = color;
        return this;
    }

    /** @param colorRes a colour resource id */
    public ImmersionBar statusBarColor(int colorRes) {
        this.statusBarColor = ContextCompat.getColor(activity, colorRes);
        return this;
    }

    public ImmersionBar addViewSupportTransformColor(View view) {
        transformViews.add(view);
        return this;
    }

    public ImmersionBar fitsSystemWindows(boolean fits) {
        View content = activity.findViewById(android.R.id.content);
        if (content != null) {
            content.setFitsSystemWindows(fits);
        }
        return this;
    }

    public ImmersionBar keyboardEnable(boolean enable) {
        activity.getWindow().setSoftInputMode(enable
                ? WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                : WindowManager.LayoutParams.SOFT_INPUT_ADJUST_UNSPECIFIED);
        return this;
    }

    public void init() {
        int color = ColorUtils.blendARGB(statusBarColor, transformColor, alpha);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
        for (View view : transformViews) {
            if (view != null) {
                view.setBackgroundColor(color);
            }
        }
    }

    public void destroy() {
        transformViews.clear();
    }
}
