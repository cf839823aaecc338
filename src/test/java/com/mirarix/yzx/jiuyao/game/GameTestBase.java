/*
 * Runs MainActivity under Robolectric against a PlatformServer and reaches its _dsbridge interface
 * the way the page's script would. JUnit creates a new instance for each test method, so each test
 * gets its own server, port, order counter and callback numbering. setUp points AppConfig at that
 * server and resets the SDK's paying flag and the click guard; start then builds the activity.
 * call or callSync runs a bridge method on another thread, and result waits for the matching
 * callback script in the WebView and unpacks it. await is the one loop that pumps the main looper,
 * which delivers the HTTP replies.
 */
package com.mirarix.yzx.jiuyao.game;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.mirarix.yzx.jiuyao.game.util.ClickGuard;
import com.quavizo.sdk.platform.JYGameSDKApi;
import com.tlz.yzx.jiuyao.game.R;
import com.valvatro.api.AppConfig;
import com.valvatro.dsbridge.DWebView;
import com.valvatro.stub.PlatformServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/**
 * Starts MainActivity against the platform server stand-in and calls its bridge as the page would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    /**
     * Every ROLE value is a JSON string, including ServerID and RoleLevel.
     */
    protected static final String ROLE = "{\"ServerID\":\"1\",\"ServerName\":\"S1\",\"RoleID\":\"r1\","
            + "\"RoleName\":\"hero\",\"RoleLevel\":\"10\",\"DataType\":\"1\"}";
    /**
     * ROLE has a single closing brace, so the replace appends WareName, Bill and Count inside it.
     * Bill is a number, 600.
     */
    protected static final String PAY = ROLE.replace("}", ",\"WareName\":\"gems\",\"Bill\":600,\"Count\":\"1\"}");
    protected final PlatformServer server;
    /**
     * This is a singleton shared by every test in the JVM, so any state that must not leak is
     * reset in setUp.
     */
    protected final JYGameSDKApi sdk = JYGameSDKApi.getInstance();
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;
    protected ShadowWebView webView;
    /**
     * The counter makes callback names cb1, cb2 and so on, unique within one test.
     */
    private int callbacks;

    protected GameTestBase() {
        try {
            // An IOException from binding the loopback port is rethrown unchecked, so the final
            // field can be assigned here.
            server = new PlatformServer();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Before
    public void setUp() throws Exception {
        // Set before any start(), so requests from the activity go to this test's server.
        AppConfig.baseUrl = server.url();
        sdk.setPaying(false);
        resetClickGuard();
    }

    protected static void resetClickGuard() throws Exception {
        // lastClickTime is a static field, so setting it needs a null target; 0 makes the last
        // click long past.
        Field last = ClickGuard.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Starts MainActivity; its init request is answered when the main looper runs. */
    protected void start() {
        // setup() takes the activity through create, start and resume.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        webView = shadowOf((DWebView) activity.findViewById(R.id.webview));
    }

    /** The page's _dsbridge.call from the bridge's own thread; returns the callback's name. */
    protected String call(String method, String data) throws Exception {
        // The pre-increment makes the first name cb1.
        String callback = "cb" + ++callbacks;
        // The _dscbstub field names the callback; result later looks for window.<name>( in the
        // evaluated scripts.
        callSync(method, "{\"data\":" + data + ",\"_dscbstub\":\"" + callback + "\"}");
        return callback;
    }

    /** The same without a callback; returns what the bridge returns. */
    protected JSONObject callSync(String method, String args) throws Exception {
        DWebView bridge = (DWebView) webView.getJavascriptInterface("_dsbridge");
        String[] answer = new String[1];
        // The call is made off the main thread, as from a page. join waits only for the return
        // value; work that is posted to the main looper still needs await or idle.
        Thread page = new Thread(() -> answer[0] = bridge.call(method, args));
        page.start();
        page.join();
        return new JSONObject(answer[0]);
    }

    /** What the page's callback gets first: the page drops a callback once it is called. */
    protected JSONObject result(String callback) throws Exception {
        String[] script = new String[1];
        await(() -> {
            // Only the latest evaluated script is seen between looper tasks, so the callback's
            // first script must be caught before a later one replaces it.
            String js = webView.getLastEvaluatedJavascript();
            if (js != null && js.contains("window." + callback + "(")) {
                script[0] = js;
                return true;
            }
            return false;
        });
        String js = script[0];
        // For a script window.cb1({"data":"{\"status\":1}"}.data); the substring is the object
        // between "cb1(" and the last ".data);". Its data string is then parsed a second time.
        String wrapped = js.substring(js.indexOf(callback + "(") + callback.length() + 1, js.lastIndexOf(".data);"));
        return new JSONObject(new JSONObject(wrapped).getString("data"));
    }

    /** Runs the main looper one task at a time until condition holds; fails after 5 s. */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // The limit is 5000 ms of wall-clock time, not looper time.
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; ) {
            if (condition.getAsBoolean()) {
                return;
            }
            // When the looper is idle, a short sleep lets other threads, such as HTTP callbacks,
            // post work. Otherwise exactly one task runs, so the condition is checked between
            // tasks.
            if (looper.isIdle()) {
                Thread.sleep(5);
            } else {
                looper.runOneTask();
            }
        }
        fail("timed out");
    }
}
