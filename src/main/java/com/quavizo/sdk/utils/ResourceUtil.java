/*
 * Looks up an app resource id by type and name, forwarding to ResourceHelper with the arguments
 * swapped into its name-then-type order.
 */
package com.quavizo.sdk.utils;

import android.content.Context;

import com.valvatro.utils.ResourceHelper;

public class ResourceUtil {
    /**
     * ResourceHelper.getIdentifier with type before name.
     */
    public static int getIdentifier(Context context, String type, String name) {
        return ResourceHelper.getIdentifier(context, name, type);
    }
}
