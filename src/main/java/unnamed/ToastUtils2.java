package unnamed;

import android.widget.Toast;

import com.belviren.reader.AppContext;

/**
 * Toasts on the application context.
 */
public class ToastUtils2 {

    public static void showShort(String message) {
        Toast.makeText(AppContext.getContext(), message, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(String message) {
        Toast.makeText(AppContext.getContext(), message, Toast.LENGTH_LONG).show();
    }
}
