/*
 * Builds an overlay activity's window background from a snapshot of the screen beneath it. The
 * caller calls takeSnapshot on the underlying activity before starting the overlay, and the
 * overlay then calls setBackground; the single shared instance carries the bitmap between the two.
 * Each snapshot is used by one setBackground only. With no snapshot, the background is the plain
 * filter colour.
 */
package com.belviren.reader.blur;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;

/**
 * @Description: 覆盖层的背景：由下面那一屏的快照（打开覆盖层之前 takeSnapshot 拍下）盖上一层
 * 滤镜色（透明度取 withAlpha）做成；没有快照时只用滤镜色。
 */
public class BlurBehind {

    /**
     * Shared across activities so the snapshot survives the switch from one activity to the next.
     */
    private static BlurBehind instance;

    private Bitmap snapshot;
    private int alpha = 0;
    private int filterColor = Color.TRANSPARENT;

    public static synchronized BlurBehind getInstance() {
        if (instance == null) {
            instance = new BlurBehind();
        }
        return instance;
    }

    /** 拍下这一屏，留给下一个 setBackground 使用 */
    public void takeSnapshot(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // A decor view that has not been laid out yet has zero size, and Bitmap.createBitmap
        // throws on a zero width or height, so any older snapshot is dropped instead.
        if (decor.getWidth() <= 0 || decor.getHeight() <= 0) {
            snapshot = null;
            return;
        }
        snapshot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(snapshot));
    }

    /** 滤镜色的透明度，0..255 */
    public BlurBehind withAlpha(int alpha) {
        this.alpha = alpha;
        return this;
    }

    public BlurBehind withFilterColor(int filterColor) {
        this.filterColor = filterColor;
        return this;
    }

    public void setBackground(Activity activity) {
        Drawable background;
        if (snapshot != null) {
            // Only the filter colour's RGB is kept; its alpha is replaced by withAlpha's value.
            // For example, alpha 0 gives a fully transparent tint and leaves the snapshot as it
            // is.
            int tint = Color.argb(alpha, Color.red(filterColor), Color.green(filterColor), Color.blue(filterColor));
            background = new LayerDrawable(new Drawable[]{
                    new BitmapDrawable(activity.getResources(), snapshot), new ColorDrawable(tint)});
            // One snapshot serves one overlay.
            snapshot = null;
        } else {
            // Here filterColor keeps its own alpha, unlike the tint built above.
            background = new ColorDrawable(filterColor);
        }
        activity.getWindow().setBackgroundDrawable(background);
    }
}
