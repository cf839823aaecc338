package com.quavizo.sdk.utils;

import android.content.Context;

public class ResourceUtil {
    /**
     * The id of the app's resource of that type ("id", "layout", "drawable", ...) and name, 0 if none.
     */
    public static int getIdentifier(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
