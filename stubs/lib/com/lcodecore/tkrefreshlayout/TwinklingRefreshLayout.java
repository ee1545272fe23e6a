package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.FrameLayout;

/**
 * Stand-in for tkrefreshlayout's TwinklingRefreshLayout (the library is not served here).
 * Holds the list (its first child). A drag down past a threshold while the list is at its top
 * calls the listener's onRefresh; a drag up past it while the list is at its end calls
 * onLoadMore. No new refresh / load more starts until finishRefreshing() / finishLoadmore().
 * Inside a scrolling view (the store pages' ScrollView) that view must be at its top / end too,
 * and it keeps every other drag; there an unbounded height stays unbounded for the list, so all
 * its rows show.
 */
public class TwinklingRefreshLayout extends FrameLayout {

    private static final float THRESHOLD_DP = 60;

    private final int touchSlop;
    private final float threshold;
    private RefreshListenerAdapter listener;
    private boolean refreshing;
    private boolean loadingMore;
    private float downY;
    private float downX;
    private boolean dragging;

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        float density = getResources().getDisplayMetrics().density;
        threshold = THRESHOLD_DP * density;
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        this.listener = listener;
    }

    public void finishRefreshing() {
        refreshing = false;
    }

    public void finishLoadmore() {
        loadingMore = false;
    }

    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /** dy > 0: pulling down; dy < 0: pulling up. */
    private boolean canPull(float dy) {
        View content = content();
        if (content == null || (dy > 0 ? refreshing : loadingMore)) {
            return false;
        }
        int direction = dy > 0 ? -1 : 1;
        if (content.canScrollVertically(direction)) {
            return false;
        }
        for (ViewParent p = getParent(); p instanceof View; p = p.getParent()) {
            if (((View) p).canScrollVertically(direction)) {
                return false;
            }
        }
        return true;
    }

    /** Whether this move starts a pull; any other drag is left to the scrolling views around. */
    private boolean startsPull(MotionEvent ev) {
        float dy = ev.getY() - downY;
        float dx = ev.getX() - downX;
        if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx) && canPull(dy)) {
            return true;
        }
        if ((Math.abs(dy) > touchSlop || Math.abs(dx) > touchSlop) && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                downX = ev.getX();
                dragging = false;
                // a scrolling view around this one would take the drag first: hold it off until
                // the drag shows whether it is a pull
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (startsPull(ev)) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                downX = ev.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && startsPull(ev)) {
                    dragging = true;
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging && ev.getActionMasked() == MotionEvent.ACTION_UP
                        && Math.abs(dy) >= threshold && canPull(dy)) {
                    pulled(dy);
                }
                dragging = false;
                return true;
            default:
                return true;
        }
    }

    private void pulled(float dy) {
        if (dy > 0) {
            refreshing = true;
            if (listener != null) {
                listener.onRefresh(this);
            }
        } else {
            loadingMore = true;
            if (listener != null) {
                listener.onLoadMore(this);
            }
        }
    }
}
