package com.valvatro.utils;

import android.content.Context;

public class ResourceHelper {
    /**
     * The id of the app's resource of that name and type ("id", "layout", "color", ...), 0 if none.
     */
    public static int getIdentifier(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
