/*
 * Starts a local HttpServer on a free port that serves one fixed JSON body at /list, passes that
 * address to EmmActivity as an intent extra and checks which entries become items. The server is
 * created before and stopped after every test. A second test gives no extra and expects the screen
 * to finish.
 */
package com.garbetro.android.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.garbetro.android.video.live.EmmActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import app.core.AppUtils2;

/** The live list shows the items its source address serves (a small stand-in server on 127.0.0.1). */
@RunWith(RobolectricTestRunner.class)
public class LiveListScreenTest {
    /**
     * A new server per test, so each test gets its own port.
     */
    private HttpServer server;

    @Before
    public void startStandIn() throws Exception {
        // Port 0 lets the system choose a free port, read back later through
        // getAddress().getPort(); backlog 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Two entries are served; the second has only a name, and the test expects it not to
        // become an item.
        String body = "{\"#1511158205\":{\"#1510878857\":[{\"#1554562127\":\"Live 1\",\"#741935856\":\"\","
                + "\"#708598771\":\"http://127.0.0.1:9/live1.m3u8\"},{\"#1554562127\":\"no address\"}]}}";
        server.createContext("/list", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The length sent is the UTF-8 byte count, not the character count, so it matches what
            // is written.
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopStandIn() {
        // Stops at once, with no grace period for open exchanges.
        server.stop(0);
    }

    @Test
    public void showsServedItems() throws Exception {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), EmmActivity.class);
        // The extra's key is decoded from the same number that keys each entry's address in the
        // served body.
        intent.putExtra(AppUtils2.decodeText(708598771, ""), "http://127.0.0.1:" + server.getAddress().getPort() + "/list");
        EmmActivity activity = Robolectric.buildActivity(EmmActivity.class, intent).setup().get();
        // Shutting down and awaiting the executor waits up to 10 s for the load the activity
        // started; idle then runs what it posted to the main thread.
        activity.executor.shutdown();
        activity.executor.awaitTermination(10, TimeUnit.SECONDS);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.items.size());
        // The one item is the entry that has an address, and it keeps that address.
        assertEquals("http://127.0.0.1:9/live1.m3u8", activity.items.get(0).url);
    }

    @Test
    public void noSourceClosesScreen() {
        EmmActivity activity = Robolectric.buildActivity(EmmActivity.class).setup().get();
        // With no address extra the screen finishes during setup.
        assertTrue(activity.isFinishing());
    }
}
