/*
 * Checks the fields that MainActivity and YZXHelper send to PlatformServer, read back from its
 * received map, and how the replies reach the page or a listener. It also covers a stopped server,
 * a reply that is not JSON, and request logging after enableDebug. token calls getUserToken with a
 * listener that stores either reply and pumps the looper until one arrives.
 */
package com.mirarix.yzx.jiuyao.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.valvatro.http.RetrofitClient;
import com.valvatro.init.YZXGameSdk;
import com.valvatro.service.impl.OnYZXResultListener;
import com.valvatro.service.impl.YZXHelper;
import com.valvatro.stub.PlatformServer;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.Map;

public class PlatformRequestsTest extends GameTestBase {
    @Test
    public void startLoadsTheGameUrlTheServerAnswers() throws Exception {
        start();
        // init answers gameurl as the server URL followed by "game", and its load comes only after
        // that reply is handled.
        await(() -> webView.getLastLoadedUrl() != null);
        assertEquals(server.url() + "game", webView.getLastLoadedUrl());
    }

    @Test
    public void loginSendsTheChannelAccountAndHandsTheServersCheckToThePage() throws Exception {
        start();
        JSONObject answer = result(call("Login", "{}"));
        // received holds only the last request to each path.
        Map<String, String> sent = server.received.get("login");
        JSONObject account = new JSONObject(sent.get("params"));
        // The SDK's nth login yields username guestn, uid 10000+n and a random UUID token. For the
        // third login that is guest3 and uid 10003.
        assertEquals("guest" + sdk.getLoginCount(), sent.get("username"));
        assertEquals("guest" + sdk.getLoginCount(), account.getString("username"));
        assertEquals(String.valueOf(10000 + sdk.getLoginCount()), account.getString("uid"));
        // UUID.toString() is always 36 characters long.
        assertEquals(36, account.getString("token").length());

        assertEquals(1, answer.getInt("status"));
        JSONObject data = answer.getJSONObject("data");
        // The server signs openid, CHANNEL_ID and its ts together. The page's sign matches only if
        // timestamp carries that same ts value.
        assertEquals("yzx_" + sent.get("username"), data.getString("openid"));
        assertEquals(PlatformServer.CHANNEL_ID, data.getString("channelid"));
        assertEquals(PlatformServer.sign(data.getString("openid") + PlatformServer.CHANNEL_ID
                + data.getString("timestamp")), data.getString("sign"));
    }

    @Test
    public void roleReportSendsTheRoleAndAnswers200() throws Exception {
        start();
        // collect_info echoes the sent fields back, and the page is expected to get status 200.
        assertEquals(200, result(call("SaveData", ROLE)).getInt("status"));
        assertEquals("r1", server.received.get("collect_info").get("roleid"));
        assertEquals("hero", server.received.get("collect_info").get("rolename"));
    }

    @Test
    public void aServerThatIsDownFailsLoginPayAndRoleReport() throws Exception {
        start();
        // With the server stopped, requests cannot connect. Login and pay answer 0 with their
        // failure texts, and the role report answers -200.
        server.stop();
        JSONObject login = result(call("Login", "{}"));
        assertEquals(0, login.getInt("status"));
        assertEquals("登录失败", login.getString("statusText"));
        JSONObject pay = result(call("Pay", PAY));
        assertEquals(0, pay.getInt("status"));
        assertEquals("支付失败", pay.getString("statusText"));
        assertEquals(-200, result(call("SaveData", ROLE)).getInt("status"));
    }

    @Test
    public void aReplyThatIsNotJsonFailsInitLoginAndPay() throws Exception {
        // notJson replaces every reply body, init's included, and its parse error is expected to
        // surface in a toast naming JSONException.
        server.notJson = "<html>busy</html>";
        start();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("JSONException"));
        assertEquals(0, result(call("Login", "{}")).getInt("status"));
        assertEquals(0, result(call("Pay", PAY)).getInt("status"));
    }

    @Test
    public void getUserTokenRelaysTheServersReply() throws Exception {
        start();
        JSONObject data = new JSONObject(token()).getJSONObject("data");
        // get_token signs the openid followed by CHANNEL_ID, here "yzx_a1001", as an MD5 hex
        // string.
        assertEquals(PlatformServer.sign("yzx_a" + PlatformServer.CHANNEL_ID), data.getString("token"));
    }

    @Test
    public void enableDebugLogsTheRequestsAfterIt() throws Exception {
        start();
        token();
        // Logging starts off, so the first request writes nothing under the RetrofitClient tag.
        assertTrue(ShadowLog.getLogsForTag("RetrofitClient").isEmpty());
        YZXGameSdk.enableDebug();
        try {
            token();
        } finally {
            // The flag is static, so it is reset to false whatever happens, and later tests do not
            // start with logging on.
            RetrofitClient.loggingEnabled = false;
        }
        assertTrue(ShadowLog.getLogsForTag("RetrofitClient").stream().anyMatch(log -> log.msg.contains("get_token")));
    }

    private String token() throws Exception {
        String[] reply = new String[1];
        YZXHelper.getInstance().getUserToken(activity, Collections.singletonMap("openid", "yzx_a"),
                new OnYZXResultListener() {
                    @Override
                    public void onSuccess(String response) {
                        reply[0] = response;
                    }

                    @Override
                    public void onFault(String response) {
                        // The "fault: " prefix marks a fault. Either reply ends the await below.
                        reply[0] = "fault: " + response;
                    }
                });
        await(() -> reply[0] != null);
        return reply[0];
    }
}
