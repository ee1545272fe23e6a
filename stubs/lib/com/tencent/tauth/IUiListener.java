package com.tencent.tauth;

/**
 * Stand-in for the QQ open SDK's IUiListener (the QQ SDK is not served here).
 * Told how a QQ request ended: onComplete with the answer (a JSONObject), onError, or onCancel.
 */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
