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
    private YeZiXService service;

    public YZXJavascriptInterface(Activity activity) {
        this.activity = activity;
    }

    public void setService(YeZiXService service) {
        this.service = service;
    }

    private void onUi(Runnable call) {
        if (service != null) {
            activity.runOnUiThread(call);
        }
    }

    @JavascriptInterface
    public void InitDSBridge(final Object object, final CompletionHandler<Object> handler) {
        onUi(() -> service.InitDSBridge(object, handler));
    }

    @JavascriptInterface
    public void UserCenter(final Object object) {
        onUi(() -> service.UserCenter(object));
    }

    @JavascriptInterface
    public void Login(final Object object, final CompletionHandler<Object> handler) {
        onUi(() -> service.Login(object, handler));
    }

    @JavascriptInterface
    public void Pay(final Object object, final CompletionHandler<Object> handler) {
        onUi(() -> service.Pay(object, handler));
    }

    @JavascriptInterface
    public void SaveData(final Object object, final CompletionHandler<Object> handler) {
        onUi(() -> service.SaveData(object, handler));
    }

    @JavascriptInterface
    public void Share(final Object object, final CompletionHandler<Object> handler) {
        onUi(() -> service.Share(object, handler));
    }

    @JavascriptInterface
    public void Logout(final Object object) {
        onUi(() -> service.Logout(object));
    }

    @JavascriptInterface
    public void IsHasMethod(final Object object, final CompletionHandler<Object> handler) {
        onUi(() -> service.IsHasMethod(object, handler));
    }

    @JavascriptInterface
    public void SwitchAccount(final Object object) {
        onUi(() -> service.SwitchAccount(object));
    }

    @JavascriptInterface
    public void Toast(final Object object) {
        onUi(() -> service.Toast(object));
    }
}
