/*
 * Writes to the given Logger, for each call, the request line, then the status, URL and elapsed
 * milliseconds, then the reply body. setLevel only returns this, so every call is logged at the
 * same full detail.
 */
package com.belviren.reader.core.api.support;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each call at level BODY: the request line, the reply status and the reply body.
 */
public class LoggingInterceptor implements Interceptor {

    public enum Level {BODY}

    public interface Logger {
        void log(String message);
    }

    private final Logger logger;

    public LoggingInterceptor(Logger logger) {
        this.logger = logger;
    }

    public LoggingInterceptor setLevel(Level level) {
        return this;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        logger.log("--> " + request.method() + " " + request.url());
        // Timing covers everything further down the chain, including the network round trip.
        long start = System.nanoTime();
        Response response = chain.proceed(request);
        logger.log("<-- " + response.code() + " " + request.url() + " (" + TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start) + "ms)");
        // peekBody copies at most 1024*1024 bytes and leaves the real body unread for the caller;
        // a longer body is logged cut short.
        logger.log(response.peekBody(1024 * 1024).string());
        return response;
    }
}
