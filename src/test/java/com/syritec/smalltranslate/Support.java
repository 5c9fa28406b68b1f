/*
 * Shared Robolectric helpers: one routes the app's HTTP to a local server, the other waits for
 * work delivered through the main looper.
 */
package com.syritec.smalltranslate;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockWebServer;

/**
 * Test helpers: a MockWebServer that the app's HTTP reaches as its proxy, and waiting on the main
 * looper for asynchronous answers.
 */
public class Support {

    public static MockWebServer proxyServer() throws IOException {
        MockWebServer server = new MockWebServer();
        server.start();
        // The OkHttpClient installed next uses the default proxy selector, which reads these
        // properties, so the app's plain-http requests reach the MockWebServer.
        System.setProperty("http.proxyHost", server.getHostName());
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        OkHttpUtils.initClient(new OkHttpClient());
        return server;
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Runs at most 250 rounds of 20 ms, about 5 s in all. Each round idles the main looper, so
        // posted callbacks run before the condition is checked again.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checked once more, so a condition met during the last round still passes.
        assertTrue("timed out", condition.getAsBoolean());
    }
}
