package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * Stand-in for the QQ open SDK's UserInfo (the QQ SDK is not served here).
 * There is no QQ user-info service here: getUserInfo reports an error to the listener, on the
 * main thread.
 */
public class UserInfo {

    /** The errorCode getUserInfo reports. */
    private static final int ERROR_NO_SERVICE = -1;

    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(final IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new UiError(ERROR_NO_SERVICE, "no QQ user info service",
                        "openid " + token.getOpenId()));
            }
        });
    }
}
