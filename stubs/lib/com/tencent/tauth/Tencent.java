package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the QQ open SDK's Tencent (the QQ SDK is not served here).
 * login asks the QQ app (package {@link #QQ_PACKAGE}, activity {@link #QQ_AUTH_ACTIVITY}) for a
 * sign-in with request code {@link #REQUEST_LOGIN}; when nothing answers that intent the listener
 * gets onError at once. The QQ app's answer comes back to the activity's onActivityResult, whose
 * onActivityResultData reads it: extra {@link #KEY_RESPONSE} holds a JSON object with openid,
 * access_token and expires_in, given to the listener's onComplete; RESULT_CANCELED gives
 * onCancel; a missing or unreadable answer gives onError.
 */
public class Tencent {

    private static final int REQUEST_LOGIN = 11101;
    private static final String QQ_PACKAGE = "com.tencent.mobileqq";
    private static final String QQ_AUTH_ACTIVITY = "com.tencent.open.agent.AgentActivity";
    private static final String KEY_RESPONSE = "key_response";
    /** errorCode when the QQ app is not there. */
    private static final int ERROR_NO_QQ = -1;
    /** errorCode when the QQ app's answer can not be read. */
    private static final int ERROR_BAD_ANSWER = -4;

    private final QQToken token;

    private Tencent(String appId) {
        this.token = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        Intent intent = new Intent();
        intent.setClassName(QQ_PACKAGE, QQ_AUTH_ACTIVITY);
        intent.putExtra("client_id", token.getAppId());
        intent.putExtra("scope", scope);
        if (activity.getPackageManager().resolveActivity(intent, 0) == null) {
            listener.onError(new UiError(ERROR_NO_QQ, "QQ is not installed", null));
            return -1;
        }
        activity.startActivityForResult(intent, REQUEST_LOGIN);
        return 0;
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_LOGIN) {
            return false;
        }
        if (resultCode == Activity.RESULT_CANCELED) {
            listener.onCancel();
            return true;
        }
        String response = data == null ? null : data.getStringExtra(KEY_RESPONSE);
        if (response == null) {
            listener.onError(new UiError(ERROR_BAD_ANSWER, "no answer from QQ", null));
            return true;
        }
        try {
            JSONObject json = new JSONObject(response);
            json.getString("openid");
            json.getString("access_token");
            json.getString("expires_in");
            listener.onComplete(json);
        } catch (JSONException e) {
            listener.onError(new UiError(ERROR_BAD_ANSWER, "unreadable answer from QQ", response));
        }
        return true;
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    /** No QQ service here asks for the access token: it is not kept. */
    public void setAccessToken(String accessToken, String expiresIn) {
    }

    public QQToken getQQToken() {
        return token;
    }
}
