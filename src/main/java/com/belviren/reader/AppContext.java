/*
 * Initialises process-wide services when the application starts and keeps the application Context
 * in a static field, for code that has no Context of its own, such as Constant and
 * CollectionsManager. Before onCreate runs, getContext returns null.
 */
package com.belviren.reader;

import android.app.Application;
import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.litepal.LitePal;

import unnamed.ActivityStack;

/**
 * @Description: the real Application, started by SophixStubApplication through @SophixEntry
 * @Package: com.belviren.reader
 */
public class AppContext extends Application {

    private static Context context;

    /**
     * 微信登录接口
     */
    public static IWXAPI wxApi;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        LitePal.initialize(this);
        ActivityStack.register(this);
        wxApi = WXAPIFactory.createWXAPI(this, null, true);
    }

    public static Context getContext() {
        return context;
    }
}
