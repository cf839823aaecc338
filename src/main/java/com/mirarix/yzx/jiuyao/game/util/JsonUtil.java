/*
 * Converts objects to and from JSON text through one shared Gson instance, which Gson allows to be
 * used from several threads at once.
 */
package com.mirarix.yzx.jiuyao.game.util;

import com.google.gson.Gson;

public class JsonUtil {
    private static final Gson gson = new Gson();

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }
}
