package com.quavizo.sdk.callback;

/** Stand-in for the channel SDK's callback (see JYGameSDKApi). */
public interface PayCallBack {
    void onPaySuccess(String message);
    void onPayFailure(String message);
    void onPayCancel();
}
