/*
 * Drives MainActivity's bridge methods Pay, Logout and Login and its lifecycle, then checks both
 * what JYGameSDKApi was asked and what the page was answered. JYGameSDKApi is one object for the
 * whole JVM, so its paying flag and login count carry over between calls and tests. setUp turns
 * paying off again, and the login test compares counts against a value it reads first.
 */
package com.mirarix.yzx.jiuyao.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;

import com.quavizo.sdk.model.PayParams;
import com.quavizo.sdk.ui.FloatWindowManager;

import org.json.JSONObject;
import org.junit.Test;

public class ChannelSdkTest extends GameTestBase {
    @Test
    public void payCreatesAnOrderAndAnswersWhatTheChannelPaid() throws Exception {
        start();
        // setUp left paying false, so the SDK answers onPayFailure and the page gets status 0.
        JSONObject unpaid = result(call("Pay", PAY));
        assertEquals(0, unpaid.getInt("status"));
        assertEquals("支付失败", unpaid.getString("statusText"));

        sdk.setPaying(true);
        JSONObject paid = result(call("Pay", PAY));
        assertEquals(1, paid.getInt("status"));
        assertEquals("支付成功", paid.getString("statusText"));
        // A Bill of 600 arrives as amount 6.0, which is Bill divided by 100. ServerID "1" becomes
        // serverid 1. The order is order2 because this test's server already numbered order1 for
        // the first Pay.
        PayParams params = sdk.getLastPayParams();
        assertEquals(6.0f, params.amount, 0);
        assertEquals(1, params.serverid);
        assertEquals("order2", params.out_trade_no);
        // The server still receives the page's Bill unchanged, as paybill "600".
        assertEquals("600", server.received.get("pay").get("paybill"));
    }

    @Test
    public void logoutAndTheBackKeyExitTheGame() throws Exception {
        start();
        callSync("Logout", "{\"data\":{}}");
        // Logout's finish is expected through the main looper, so await runs its tasks until the
        // activity reports finishing.
        await(activity::isFinishing);
        // A second activity is started because the first one is already finishing.
        start();
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        // No looper run comes in between, so the back key is expected to finish the activity
        // before onKeyDown returns.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void reLoginSignsInAgainAndSkipsThePagesNextLoginOnce() throws Exception {
        start();
        // The count persists on the singleton across starts and tests, so only differences from
        // this value are checked.
        int before = sdk.getLoginCount();
        sdk.reLogin();
        assertEquals(before + 1, sdk.getLoginCount());
        call("Login", "{}");
        shadowOf(Looper.getMainLooper()).idle();
        // After reLogin, this page Login is expected not to reach the SDK, so the count is
        // unchanged.
        assertEquals(before + 1, sdk.getLoginCount());
        // This clears the click guard's time, so if the next Login were dropped, the guard could
        // not be the cause.
        resetClickGuard();
        call("Login", "{}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before + 2, sdk.getLoginCount());
    }

    @Test
    public void floatShowsOnResumeHidesOnStopAndGoesWithTheActivity() throws Exception {
        start();
        // getInstance hands back the same object until it is destroyed, so this is the float the
        // activity showed on resume.
        FloatWindowManager floatWindow = FloatWindowManager.getInstance(activity);
        assertTrue(floatWindow.isShown());
        controller.pause().stop();
        assertFalse(floatWindow.isShown());
        // destroy is checked on the held reference, because getInstance would now create a fresh,
        // undestroyed float.
        controller.destroy();
        assertTrue(floatWindow.isDestroyed());
    }
}
