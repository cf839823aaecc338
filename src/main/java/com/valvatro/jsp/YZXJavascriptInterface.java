/*
 * Receives the page's bridge calls on the WebView's JavaScript thread and forwards each one, with
 * its CompletionHandler when it has one, to the YeZiXService given through setService. Every call
 * is forwarded inside runOnUiThread, so the bridge call returns before the service runs.
 */
package com.valvatro.jsp;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.valvatro.dsbridge.CompletionHandler;

/**
 * The object added to DWebView. The page calls it from the bridge's thread; each call is handed to the
 * service on the UI thread.
 */
public class YZXJavascriptInterface {
    private final Activity activity;
    /**
     * Must be set before the first forwarded call reaches the UI thread, because each lambda reads
     * the field only when it runs there.
     */
    private YeZiXService service;

    public YZXJavascriptInterface(Activity activity) {
        this.activity = activity;
    }

    public void setService(YeZiXService service) {
        this.service = service;
    }

    /**
     * The method names must match the page's call names exactly. Methods taking a
     * CompletionHandler match calls that name a callback, and the one-argument ones match calls
     * that don't, since DWebView picks by parameter count.
     */
    @JavascriptInterface
    public void InitDSBridge(Object object, CompletionHandler<Object> handler) {
        // runOnUiThread runs the task at once if already on the UI thread, and otherwise queues
        // it.
        activity.runOnUiThread(() -> service.InitDSBridge(object, handler));
    }

    /**
     * Takes no callback, so the page gets only DWebView's immediate reply with null data.
     */
    @JavascriptInterface
    public void UserCenter(Object object) {
        activity.runOnUiThread(() -> service.UserCenter(object));
    }

    @JavascriptInterface
    public void Login(Object object, CompletionHandler<Object> handler) {
        activity.runOnUiThread(() -> service.Login(object, handler));
    }

    @JavascriptInterface
    public void Pay(Object object, CompletionHandler<Object> handler) {
        activity.runOnUiThread(() -> service.Pay(object, handler));
    }

    @JavascriptInterface
    public void SaveData(Object object, CompletionHandler<Object> handler) {
        activity.runOnUiThread(() -> service.SaveData(object, handler));
    }

    @JavascriptInterface
    public void Share(Object object, CompletionHandler<Object> handler) {
        activity.runOnUiThread(() -> service.Share(object, handler));
    }

    @JavascriptInterface
    public void Logout(Object object) {
        activity.runOnUiThread(() -> service.Logout(object));
    }

    @JavascriptInterface
    public void IsHasMethod(Object object, CompletionHandler<Object> handler) {
        activity.runOnUiThread(() -> service.IsHasMethod(object, handler));
    }

    @JavascriptInterface
    public void SwitchAccount(Object object) {
        activity.runOnUiThread(() -> service.SwitchAccount(object));
    }

    @JavascriptInterface
    public void Toast(Object object) {
        activity.runOnUiThread(() -> service.Toast(object));
    }
}
