/*
 * Supplies Dagger with the HTTP client and the book service. provideOkHttpClient builds a client
 * that retries failed connections and runs a header interceptor and a body-level logging
 * interceptor. provideBookService passes that client to BookService.getInstance, so Dagger must
 * resolve the client before the service.
 */
package com.belviren.reader.core.module;

import com.belviren.reader.core.api.support.HeaderInterceptor;
import com.belviren.reader.core.api.support.HttpLogger;
import com.belviren.reader.core.api.support.LoggingInterceptor;

import dagger.Module;
import dagger.Provides;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import unnamed.BookService;

@Module
public class BookApiModule {

    @Provides
    public OkHttpClient provideOkHttpClient() {
        LoggingInterceptor logging = new LoggingInterceptor(new HttpLogger());
        logging.setLevel(LoggingInterceptor.Level.BODY);
        // OkHttp runs application interceptors in the order they are added, so the logging
        // interceptor sees requests after HeaderInterceptor has modified them.
        return new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .connectTimeout(20 * 1000, TimeUnit.MILLISECONDS)
                .readTimeout(20 * 1000, TimeUnit.MILLISECONDS)//读取超时
                .retryOnConnectionFailure(true)
                .addInterceptor(new HeaderInterceptor())
                .addInterceptor(logging)
                .build();
    }

    @Provides
    protected BookService provideBookService(OkHttpClient okHttpClient){
        return BookService.getInstance(okHttpClient);
    }

}
