package com.bytedance.a.b;

import android.util.Log;

/**
 * The logger. Debug lines are written when Android's log level for TAG is DEBUG or lower
 * (adb shell setprop log.tag.ThreadPlus DEBUG).
 */
public class Logger {
    private static final String TAG = "ThreadPlus";

    /** Whether debug logging is on. */
    public static boolean isDebugEnabled() {
        return Log.isLoggable(TAG, Log.DEBUG);
    }

    /** A debug line. */
    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    /** An error line with its throwable. */
    public static void error(String tag, String msg, Throwable throwable) {
        Log.e(tag, msg, throwable);
    }
}
