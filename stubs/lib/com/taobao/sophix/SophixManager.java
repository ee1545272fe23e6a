package com.taobao.sophix;

import android.app.Application;

import com.taobao.sophix.listener.PatchLoadStatusListener;

/**
 * Stand-in for Sophix's SophixManager (the Sophix hot-fix library is not served here).
 * Keeps the settings the app passes; there is no patch service here, so initialize() loads no
 * patch and tells the listener so with {@link #CODE_NO_PATCH_SERVICE} (not 1 "loaded" nor 12
 * "loaded, restart needed").
 */
public class SophixManager {

    /** Reported by initialize(): no patch service, nothing loaded. */
    private static final int CODE_NO_PATCH_SERVICE = 0;

    private static final SophixManager INSTANCE = new SophixManager();

    private String appVersion;
    private PatchLoadStatusListener listener;

    private SophixManager() {
    }

    public static SophixManager getInstance() {
        return INSTANCE;
    }

    public SophixManager setContext(Application context) {
        return this;
    }

    public SophixManager setAppVersion(String appVersion) {
        this.appVersion = appVersion;
        return this;
    }

    public SophixManager setSecretMetaData(String idSecret, String appSecret, String rsaSecret) {
        return this;
    }

    public SophixManager setEnableDebug(boolean enableDebug) {
        return this;
    }

    public SophixManager setEnableFullLog() {
        return this;
    }

    public SophixManager setPatchLoadStatusStub(PatchLoadStatusListener listener) {
        this.listener = listener;
        return this;
    }

    public void initialize() {
        if (listener != null) {
            listener.onLoad(0, CODE_NO_PATCH_SERVICE, "no patch service, app version " + appVersion, 0);
        }
    }
}
