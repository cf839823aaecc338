package com.quavizo.sdk.callback;

/** Stand-in for the channel SDK's callback (see JYGameSDKApi). */
public interface ReLoginCallBack {
    void onReLogin();
}
