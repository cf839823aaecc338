/*
 * Sets PlatformServer's notice and limit fields before start and checks the dialog MainActivity
 * shows. The checks cover the title and content views, whether the submit button is there, and
 * whether the game page loads or the login or pay goes on. awaitDialog waits through the looper
 * for ShadowDialog's latest dialog to be showing, and content reads its content view.
 */
package com.mirarix.yzx.jiuyao.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.quavizo.sdk.model.PayParams;
import com.tlz.yzx.jiuyao.game.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class NoticeTest extends GameTestBase {
    @Test
    public void initNoticeShowsAndTheGameLoadsWhenItsButtonIsTapped() throws Exception {
        // An isclose of 1 is expected to show the submit button and let it close the notice.
        server.notice = "{\"title\":\"维护公告\",\"content\":\"今晚维护\",\"isclose\":1}";
        start();
        Dialog dialog = awaitDialog();
        TextView title = dialog.findViewById(R.id.mf_yzx_top_notice_title);
        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals("维护公告", title.getText().toString());
        assertEquals("今晚维护", content(dialog));
        // While the notice is open, the game URL from init has not been loaded.
        assertNull(webView.getLastLoadedUrl());
        dialog.findViewById(R.id.mf_yzx_top_notice_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // The tap dismisses the dialog and loads init's gameurl, which is the server URL followed
        // by "game".
        assertEquals(server.url() + "game", webView.getLastLoadedUrl());
    }

    @Test
    public void aNoticeWithIscloseZeroHasNoButtonAndStays() throws Exception {
        server.notice = "{\"title\":\"停服\",\"content\":\"停服维护中\",\"isclose\":0}";
        start();
        Dialog dialog = awaitDialog();
        // With isclose 0 the submit button is gone, and the back press below leaves the dialog
        // showing with no page loaded.
        assertEquals(View.GONE, dialog.findViewById(R.id.mf_yzx_top_notice_submit).getVisibility());
        dialog.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());
        assertNull(webView.getLastLoadedUrl());
    }

    @Test
    public void loginLimitShowsItsTipAndTheLoginGetsNoAnswer() throws Exception {
        // The login reply becomes reg_limit 1 with this text as its tip_msg.
        server.loginLimit = "今日注册已满";
        start();
        call("Login", "{}");
        assertEquals("今日注册已满", content(awaitDialog()));
        shadowOf(Looper.getMainLooper()).idle();
        // No script is evaluated, so the page's callback is never called.
        assertNull(webView.getLastEvaluatedJavascript());
    }

    @Test
    public void payLimitShowsItsTipAndTheChannelIsNotAskedToPay() throws Exception {
        server.payLimit = "充值暂未开放";
        start();
        // The SDK may hold an order from an earlier test, so assertSame checks that the reference
        // did not change, meaning pay was never called.
        PayParams before = sdk.getLastPayParams();
        call("Pay", PAY);
        assertEquals("充值暂未开放", content(awaitDialog()));
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(before, sdk.getLastPayParams());
    }

    @Test
    public void limitsOfZeroLetLoginAndPayThrough() throws Exception {
        // limitsOff adds reg_limit 0 and pay_limit 0 to the normal replies, and neither is
        // expected to block.
        server.limitsOff = true;
        start();
        assertEquals(1, result(call("Login", "{}")).getInt("status"));
        sdk.setPaying(true);
        assertEquals(1, result(call("Pay", PAY)).getInt("status"));
        assertNull(ShadowDialog.getLatestDialog());
    }

    private static Dialog awaitDialog() throws Exception {
        // The dialog must exist and be showing, so the wait does not end on one that was never
        // shown.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static String content(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.mf_yzx_top_notice_content)).getText().toString();
    }
}
