/*
 * Shows a short toast through the application context, so callers need no Context of their own.
 */
package com.belviren.reader.core.utils;

import android.widget.Toast;

import com.belviren.reader.AppContext;

/**
 * @Description: toasts on the application context
 */
public class ToastHelper {

    public static void showToast(String message) {
        Toast.makeText(AppContext.getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
