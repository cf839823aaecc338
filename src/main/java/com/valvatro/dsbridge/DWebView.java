/*
 * Dispatches the page's calls through the single _dsbridge object to registered Java objects by
 * reflection, and returns each result as JSON {code, data}. call splits the name into a namespace
 * and a method, then finds a matching annotated method by name and parameter count. It either
 * returns that method's value at once or hands it a CompletionHandler, which later runs the page's
 * callback on the view's thread.
 */
package com.valvatro.dsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * A WebView whose page calls the added objects through one entry, _dsbridge.call(method, args), with
 * args {"data": argument, "_dscbstub": callbackName}. The object's @JavascriptInterface method of that
 * name runs with a CompletionHandler when a callback is named; complete(value) calls that callback.
 */
public class DWebView extends WebView {
    /**
     * Keyed by namespace, with "" for objects added without one; adding again under the same
     * namespace replaces the earlier object.
     */
    private final Map<String, Object> javascriptObjects = new HashMap<>();

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        // The view exposes itself, so the page reaches the registered objects only through its
        // annotated call method.
        addJavascriptInterface(this, "_dsbridge");
    }

    /**
     * The page calls the object's methods as "namespace.method", or "method" when namespace is null.
     */
    public void addJavascriptObject(Object object, String namespace) {
        javascriptObjects.put(namespace == null ? "" : namespace, object);
    }

    @JavascriptInterface
    public String call(String methodName, String argsJson) {
        // The last dot splits the name: "user.Login" looks up namespace "user" and method "Login";
        // for "Login" the dot is -1, so the namespace is "" and substring(0) keeps the whole name.
        int dot = methodName.lastIndexOf('.');
        Object target = javascriptObjects.get(dot < 0 ? "" : methodName.substring(0, dot));
        String name = methodName.substring(dot + 1);
        try {
            JSONObject args = new JSONObject(argsJson);
            Object data = args.opt("data");
            // A null fallback means a call naming no callback selects a one-parameter method,
            // while a named callback selects a method taking the data and a CompletionHandler.
            final String callback = args.optString("_dscbstub", null);
            if (target != null) {
                // getMethods lists public methods, inherited ones included; the first one that
                // matches by name, annotation and parameter count wins.
                for (Method method : target.getClass().getMethods()) {
                    if (!method.getName().equals(name) || !method.isAnnotationPresent(JavascriptInterface.class)
                            || method.getParameterTypes().length != (callback == null ? 1 : 2)) {
                        continue;
                    }
                    if (callback == null) {
                        // For a synchronous call, the method's return value becomes data with code
                        // 0; a void method gives null.
                        return result(0, method.invoke(target, data));
                    }
                    method.invoke(target, data, new CompletionHandler<Object>() {
                        @Override
                        public void complete(Object value) {
                            // The script calls window[callback] with the wrapped value's data
                            // field, then deletes it, so each callback runs once; with callback
                            // "cb1" and value 5 it runs window.cb1({"code":0,"data":5}.data).
                            final String script = "if(window." + callback + "){window." + callback + "("
                                    + result(0, value) + ".data);delete window." + callback + ";}";
                            // complete may be called from any thread, so the script is posted to
                            // the view's thread before it is evaluated.
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    evaluateJavascript(script, null);
                                }
                            });
                        }
                    });
                    // An asynchronous call answers at once with code 0 and null data; the real
                    // value goes through the callback.
                    return result(0, null);
                }
            }
            return result(-1, "Method " + methodName + " is not found");
        } catch (Exception e) {
            // Bad argument JSON and exceptions thrown by the invoked method, which reflection
            // wraps, both answer code -1 with the exception text.
            return result(-1, "Method " + methodName + " failed: " + e);
        }
    }

    private static String result(int code, Object data) {
        try {
            return new JSONObject().put("code", code).put("data", data == null ? JSONObject.NULL : data).toString();
        } catch (JSONException e) {
            // put throws JSONException only for values JSON cannot hold, such as NaN, so such a
            // result becomes an unchecked error.
            throw new IllegalArgumentException(e);
        }
    }
}
