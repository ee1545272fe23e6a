/*
 * Application stub that, while its base context is attached, installs MultiDex and then configures
 * and starts the Sophix patch manager with the app's version name. The patch listener only logs:
 * load code 1 logs a loaded patch, code 12 logs one that needs a restart, and other codes log
 * nothing. The nested stub's SophixEntry annotation names AppContext as the real application
 * class.
 */
package com.belviren.reader;

import android.content.Context;
import android.support.annotation.Keep;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.taobao.sophix.SophixApplication;
import com.taobao.sophix.SophixEntry;
import com.taobao.sophix.SophixManager;
import com.taobao.sophix.listener.PatchLoadStatusListener;

/**
 * @Description: sophix热修复注册app
 * @Package: com.belviren.reader
 */
public class SophixStubApplication extends SophixApplication{

    private final String tag = "SophixStubApplication";

    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        // MultiDex is installed first, so initSophix runs after the secondary dex files are
        // available.
        MultiDex.install(this);
        initSophix();
    }

    private void initSophix(){
        // Falls back to "0.0.0" when the package info lookup throws; the exception is ignored.
        String appVersion = "0.0.0";
        try {
            appVersion = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (Exception e) {
        }
        SophixManager.getInstance().setContext(this)
                .setAppVersion(appVersion)
                .setSecretMetaData(null, null, null)
                .setEnableDebug(false)
                .setEnableFullLog()
                .setPatchLoadStatusStub(new PatchLoadStatusListener() {
                    @Override
                    public void onLoad(int mode, int code, String info, int handlePatchVersion) {
                        // 补丁加载回调通知
                        if (code == 1) {
                            // 表明补丁加载成功
                            Log.i(tag,"sophix load patch success!");
                        } else if (code == 12) {
                            // 表明补丁加载成功，但是需要重启才能生效
                            Log.i(tag,"sophix preload patch success. restart app to make effect.");
                        }
                    }
                }).initialize();
    }

    /**
     * Empty marker class; its annotations name the real application class for the patch library,
     * and Keep stops shrinking from removing it.
     */
    @Keep
    @SophixEntry(com.belviren.reader.AppContext.class)
    static class RealApplicationStub{}

}
