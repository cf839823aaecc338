package com.mirarix.yzx.jiuyao.game.util;

/**
 * Guards against repeated taps: a second call within INTERVAL_MS of the last accepted one is a repeat.
 */
public class ClickGuard {
    private static final long INTERVAL_MS = 1000;
    private static long lastClickTime;

    public static synchronized boolean isRepeatedClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < INTERVAL_MS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
