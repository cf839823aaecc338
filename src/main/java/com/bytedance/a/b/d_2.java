package com.bytedance.a.b;

import android.util.Log;

/**
 * The logger. Debug lines are written when Android's log level for TAG is DEBUG or lower
 * (adb shell setprop log.tag.ThreadPlus DEBUG).
 */
public class d_2 {
    private static final String TAG = "ThreadPlus";

    /** Whether debug logging is on. */
    public static boolean a() {
        return Log.isLoggable(TAG, Log.DEBUG);
    }

    /** A debug line. */
    public static void b(String tag, String msg) {
        Log.d(tag, msg);
    }

    /** An error line with its throwable. */
    public static void a(String tag, String msg, Throwable throwable) {
        Log.e(tag, msg, throwable);
    }
}
