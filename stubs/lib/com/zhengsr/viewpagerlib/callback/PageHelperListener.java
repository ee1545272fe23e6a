package com.zhengsr.viewpagerlib.callback;

import android.view.View;

/**
 * Stand-in for viewpagerlib's PageHelperListener (the library is not served here).
 * Fills one banner page: view is the page inflated from the item layout, data its data object.
 */
public interface PageHelperListener {
    void getItemView(View view, Object data);
}
