package com.quavizo.sdk.callback;

/** Stand-in for the channel SDK's callback (see JYGameSDKApi). */
public interface InitCallBack {
    void onInitSuccess();
    void onInitFailure(String message);
}
