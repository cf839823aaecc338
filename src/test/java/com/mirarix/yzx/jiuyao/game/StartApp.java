package com.mirarix.yzx.jiuyao.game;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tlz.yzx.jiuyao.game.R;
import com.valvatro.api.AppConfig;
import com.valvatro.dsbridge.DWebView;
import com.valvatro.stub.PlatformServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/**
 * Starts the app as its host would: mvn -B test -Dtest=StartApp. Only the host's part is here: the
 * platform server stand-in on this machine, Robolectric creating the application and MainActivity from
 * the manifest, and a wait until the WebView has loaded the game.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        PlatformServer server = new PlatformServer();
        AppConfig.baseUrl = server.url();
        System.out.println("platform server stand-in: " + server.url());
        System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("activity: " + activity.getClass().getName() + ", resumed");
        ShadowWebView webView = shadowOf((DWebView) activity.findViewById(R.id.webview));
        for (int i = 0; i < 500 && webView.getLastLoadedUrl() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("WebView loaded: " + webView.getLastLoadedUrl());
        server.stop();
    }
}
