/*
 * Shows toast messages: showToast with the caller's Context, and showShort and showLong with the
 * application context from AppContext, at Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

import com.belviren.reader.AppContext;

/**
 * Short messages to the user. kind: 0 success, -1 error, -2 warning.
 */
public class ToastUtils {

    public static void showToast(int kind, Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showShort(String message) {
        Toast.makeText(AppContext.getContext(), message, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(String message) {
        Toast.makeText(AppContext.getContext(), message, Toast.LENGTH_LONG).show();
    }
}
