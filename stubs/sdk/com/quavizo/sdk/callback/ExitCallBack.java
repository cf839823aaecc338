// Stand-in for the channel SDK, a sign-in and billing service not rebuilt here (README.md).
package com.quavizo.sdk.callback;

/** Stand-in for the channel SDK's callback (see JYGameSDKApi). */
public interface ExitCallBack {
    void onExit();
    void onCancel();
    void onContinueGame();
}
