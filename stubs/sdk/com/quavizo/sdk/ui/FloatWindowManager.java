// Stand-in for the channel SDK, a sign-in and billing service not rebuilt here (README.md).
package com.quavizo.sdk.ui;

import android.content.Context;

/**
 * Stand-in for the channel SDK's floating account button (see JYGameSDKApi): it draws nothing and
 * only keeps whether the float is shown or destroyed.
 */
public class FloatWindowManager {
    private static FloatWindowManager instance;
    private boolean shown;
    private boolean destroyed;

    public static synchronized FloatWindowManager getInstance(Context context) {
        if (instance == null || instance.destroyed) {
            instance = new FloatWindowManager();
        }
        return instance;
    }

    public void showFloat() {
        shown = true;
    }

    public void hideFloat() {
        shown = false;
    }

    public void destroyFloat() {
        shown = false;
        destroyed = true;
    }

    public boolean isShown() {
        return shown;
    }

    public boolean isDestroyed() {
        return destroyed;
    }
}
