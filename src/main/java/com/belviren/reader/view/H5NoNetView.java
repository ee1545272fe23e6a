/*
 * A vertical, centred layout holding one dark grey prompt line. A tap anywhere on it calls the
 * registered RefreshListener so the host can reload the page. All three constructors chain to the
 * last one, which builds the text view and the click handler.
 */
package com.belviren.reader.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * @Description: shown in place of a web page that could not load; a tap asks the listener to try
 * again.
 */
public class H5NoNetView extends LinearLayout {

    public interface RefreshListener {
        void triggerRefresh();
    }

    private RefreshListener refreshListener;

    public H5NoNetView(Context context) {
        this(context, null);
    }

    public H5NoNetView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public H5NoNetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        TextView textView = new TextView(context);
        textView.setText("网络不给力，点击屏幕重试");
        textView.setTextColor(Color.DKGRAY);
        // The size is in scaled pixels, the default unit of this setter.
        textView.setTextSize(16);
        addView(textView);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until a listener is set, taps do nothing.
                if (refreshListener != null) {
                    refreshListener.triggerRefresh();
                }
            }
        });
    }

    public void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }
}
