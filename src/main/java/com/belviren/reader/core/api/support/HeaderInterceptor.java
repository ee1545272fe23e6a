/*
 * Sets the Accept header to JSON on every request passing through this OkHttp interceptor,
 * replacing any Accept value already there, then hands the request on.
 */
package com.belviren.reader.core.api.support;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Asks the reader's back end for JSON.
 */
public class HeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request().newBuilder().header("Accept", "application/json").build());
    }
}
