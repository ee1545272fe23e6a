package com.zhengsr.viewpagerlib.indicator;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Stand-in for viewpagerlib's ZoomIndicator (the library is not served here).
 * A row of dots, one per page; the current page's dot is larger and darker. The open view given
 * to setPages (if any) is shown only on the last page. Driven by GlideViewPager/BannerViewPager.
 */
public class ZoomIndicator extends LinearLayout {

    private static final int DOT_COLOR = 0xFFBBBBBB;
    private static final int SELECTED_DOT_COLOR = 0xFF555555;
    private static final float SELECTED_SCALE = 1.5f;

    private View openView;

    public ZoomIndicator(Context context) {
        this(context, null);
    }

    public ZoomIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /** One dot per page; openView (may be null) shows on the last page only. */
    public void setPages(int count, View openView) {
        this.openView = openView;
        removeAllViews();
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.leftMargin = size / 2;
            params.rightMargin = size / 2;
            addView(dot, params);
        }
        select(0);
    }

    /** Marks the dot of the page at position (0 based). */
    public void select(int position) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View dot = getChildAt(i);
            boolean selected = i == position;
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(selected ? SELECTED_DOT_COLOR : DOT_COLOR);
            dot.setBackground(shape);
            dot.setScaleX(selected ? SELECTED_SCALE : 1f);
            dot.setScaleY(selected ? SELECTED_SCALE : 1f);
            dot.setSelected(selected);
        }
        if (openView != null) {
            openView.setVisibility(count > 0 && position == count - 1 ? View.VISIBLE : View.GONE);
        }
    }
}
