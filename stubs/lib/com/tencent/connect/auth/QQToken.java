package com.tencent.connect.auth;

/**
 * Stand-in for the QQ open SDK's QQToken (the QQ SDK is not served here).
 * The app id and, once signed in, the user's openid.
 */
public class QQToken {
    private final String appId;
    private String openId;

    public QQToken(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }
}
