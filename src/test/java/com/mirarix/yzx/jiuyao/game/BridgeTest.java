/*
 * Drives the game page's bridge calls through the helpers of GameTestBase and checks the answers.
 * It covers InitDSBridge's bridge name and its network name for each kind of connection,
 * IsHasMethod for a declared and an undeclared method, and the toast text. It also covers a
 * doubled Login, handlers with no reply or no method, and pausing the web view once no activity of
 * the app is started.
 */
package com.mirarix.yzx.jiuyao.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

public class BridgeTest extends GameTestBase {
    @Test
    public void initDSBridgeAnswersTheBridgeAndTheNetwork() throws Exception {
        start();
        ShadowConnectivityManager connectivity = shadowOf(activity.getSystemService(ConnectivityManager.class));
        // Robolectric's shadow lets the test set the active network; Wi-Fi is expected to be
        // reported as "WIFI".
        connectivity.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        JSONObject wifi = result(call("InitDSBridge", "{}"));
        assertEquals("AndroidSDKBridge", wifi.getString("Bridge"));
        assertEquals("WIFI", wifi.getString("NetworkType"));
        // An LTE mobile network is expected to be named "4G".
        connectivity.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED));
        assertEquals("4G", result(call("InitDSBridge", "{}")).getString("NetworkType"));
        // With no active network, the expected name is the Chinese text for having no network.
        connectivity.setActiveNetworkInfo(null);
        assertEquals("没有网络", result(call("InitDSBridge", "{}")).getString("NetworkType"));
    }

    @Test
    public void isHasMethodAnswersWhetherTheBridgeOffersTheMethod() throws Exception {
        start();
        // Pay is declared on YeZiXService, so it is expected as supported with status 200;
        // Recharge is not, so it gives -200.
        JSONObject pay = result(call("IsHasMethod", "{\"MethodName\":\"Pay\"}"));
        assertEquals(200, pay.getInt("status"));
        assertEquals("支持", pay.getString("statusText"));
        JSONObject recharge = result(call("IsHasMethod", "{\"MethodName\":\"Recharge\"}"));
        assertEquals(-200, recharge.getInt("status"));
        assertEquals("不支持", recharge.getString("statusText"));
    }

    @Test
    public void toastShowsTheText() throws Exception {
        start();
        callSync("Toast", "{\"data\":{\"Text\":\"欢迎回来\"}}");
        // The toast is shown on the UI thread after the bridge call returns, so the test waits for
        // it instead of checking at once.
        await(() -> "欢迎回来".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void loginCalledTwiceAtOnceSignsInOnce() throws Exception {
        start();
        int before = sdk.getLoginCount();
        // Two calls made one after the other, before the main looper runs, must lead to one
        // sign-in once the looper is idled.
        call("Login", "{}");
        call("Login", "{}");
        // idle runs the main-thread tasks queued so far, including both forwarded Login calls.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before + 1, sdk.getLoginCount());
    }

    @Test
    public void emptyHandlersAnswerAndAMissingMethodAnswersAnError() throws Exception {
        start();
        // UserCenter and SwitchAccount take no callback, and Share's named callback selects its
        // two-parameter form; each answers code 0 at once, while an unknown method answers -1.
        assertEquals(0, callSync("UserCenter", "{}").getInt("code"));
        assertEquals(0, callSync("SwitchAccount", "{}").getInt("code"));
        assertEquals(0, callSync("Share", "{\"data\":{},\"_dscbstub\":\"share\"}").getInt("code"));
        assertEquals(-1, callSync("Recharge", "{}").getInt("code"));
        shadowOf(Looper.getMainLooper()).idle();
        // After the queued handlers run, none of them may finish the activity.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void webViewPausesWhenTheAppsLastActivityStops() throws Exception {
        start();
        // A second started activity keeps the app in the foreground, so stopping the game's
        // activity alone must not pause the web view.
        ActivityController<Activity> other = Robolectric.buildActivity(Activity.class).setup();
        controller.pause().stop();
        assertFalse(webView.wasOnPauseCalled());
        other.pause().stop();
        // With the other activity stopped, the game's activity is started and stopped again; no
        // activity is left started, so the web view is expected to be paused.
        controller.restart().resume().pause().stop();
        assertTrue(webView.wasOnPauseCalled());
    }
}
