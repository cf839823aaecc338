/*
 * Each public method picks a path and a field map and hands them to post. post copies the map,
 * drops null values and enqueues the form POST through RetrofitClient, and the reply reaches the
 * given CallbackWrapper on the main thread.
 */
package com.valvatro.action;

import android.app.Activity;

import com.valvatro.core.http.CallbackWrapper;
import com.valvatro.http.RetrofitClient;
import com.valvatro.model.PostLoginModel;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * The game platform's requests: each one form POST to its path under AppConfig.currentBaseUrl.
 */
public class UserRequests {
    public static void init(Activity activity, CallbackWrapper callback) {
        // init sends an empty form.
        post("init", new HashMap<>(), callback);
    }

    public static void login(Activity activity, PostLoginModel model, CallbackWrapper callback) {
        // login builds its own form from the model; post drops a null username, openid or params.
        Map<String, String> fields = new HashMap<>();
        fields.put("username", model.getUsername());
        fields.put("openid", model.getOpenid());
        fields.put("params", model.getParams());
        post("login", fields, callback);
    }

    public static void pay(Activity activity, Map<String, String> params, CallbackWrapper callback) {
        post("pay", params, callback);
    }

    public static void collectInfo(Activity activity, Map<String, String> params, CallbackWrapper callback) {
        post("collect_info", params, callback);
    }

    public static void getToken(Activity activity, Map<String, String> params, CallbackWrapper callback) {
        post("get_token", params, callback);
    }

    /**
     * A field the caller left null is not sent: a form has no null.
     */
    private static void post(String path, Map<String, String> fields, CallbackWrapper callback) {
        // Copying leaves the caller's map untouched, and a fresh HashMap accepts removeIf even
        // when the caller passed an unmodifiable map.
        Map<String, String> form = new HashMap<>(fields);
        form.values().removeIf(Objects::isNull);
        // api() builds a new client on each call, so a change to AppConfig.currentBaseUrl or to
        // logging takes effect on the next request.
        RetrofitClient.api().post(path, form).enqueue(callback);
    }
}
