package unnamed;

import android.util.Log;

/**
 * Writes caught exceptions to the log.
 */
public class LogUtils {

    private static final String TAG = "reader";

    public static void printStackTrace(Throwable throwable) {
        Log.e(TAG, Log.getStackTraceString(throwable));
    }
}
