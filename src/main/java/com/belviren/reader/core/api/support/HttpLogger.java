package com.belviren.reader.core.api.support;

import android.util.Log;

/**
 * Writes the reader's call log to the Android log.
 */
public class HttpLogger implements LoggingInterceptor.Logger {

    @Override
    public void log(String message) {
        Log.d("HttpLogger", message);
    }
}
