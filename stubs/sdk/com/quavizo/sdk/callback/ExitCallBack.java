package com.quavizo.sdk.callback;

/** Stand-in for the channel SDK's callback (see JYGameSDKApi). */
public interface ExitCallBack {
    void onExit();
    void onCancel();
    void onContinueGame();
}
