package com.mirarix.yzx.jiuyao.game;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PlatformRequestsTest extends GameTestBase {
    @Test
    public void startLoadsTheGameUrlTheServerAnswers() throws Exception {
        start();
        await(() -> webView.getLastLoadedUrl() != null);
        assertEquals(server.url() + "game", webView.getLastLoadedUrl());
    }
}
