package com.zhengsr.viewpagerlib.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for viewpagerlib's BannerViewPager (the library is not served here).
 * A GlideViewPager that loops (after the last page comes the first, before the first the last)
 * and, between startAnim() and stopAnim(), moves on by itself every few seconds.
 */
public class BannerViewPager extends GlideViewPager {

    private static final int LOOPS = 1000;
    private static final long INTERVAL_MS = 3000;

    private final Runnable autoScroll = new Runnable() {
        @Override
        public void run() {
            if (getAdapter() != null && getAdapter().getCount() > 1) {
                setCurrentItem(getCurrentItem() + 1, true);
            }
            postDelayed(this, INTERVAL_MS);
        }
    };

    public BannerViewPager(Context context) {
        super(context);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int pageCount(int count) {
        return count > 1 ? count * LOOPS : count;
    }

    @Override
    protected int firstPage(int count) {
        return count > 1 ? count * (LOOPS / 2) : 0;
    }

    public void startAnim() {
        removeCallbacks(autoScroll);
        postDelayed(autoScroll, INTERVAL_MS);
    }

    public void stopAnim() {
        removeCallbacks(autoScroll);
    }
}
