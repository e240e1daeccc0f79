/*
 * Before each test a JDK HttpServer starts on a free loopback port, and it stops after each test;
 * serve registers a canned answer per path. Requests go through the HttpClient held by
 * ConfigManager.getInstance(). One test stores a CMS address in SharedPreferences, reads it back
 * through PrefUtils and fetches it. Another follows a 302 to its target, and a third enqueues a
 * config request whose answer ConfigManager keeps as its settings map.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;

import androidx.test.core.app.ApplicationProvider;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/** The app's HTTP client against a server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class NetworkLayerTest {
    private HttpServer server;
    private String base;

    /**
     * Answers the path with the code and body, plus a Location header when location is not null.
     */
    private void serve(String path, int code, String body, String location) {
        server.createContext(path, exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            if (location != null) {
                exchange.getResponseHeaders().add("Location", location);
            }
            // An empty body is announced with length -1, which HttpServer treats as no response
            // body.
            exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
    }

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick any free port; base is built from the port actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private static String get(String url) throws Exception {
        HttpRequestBuilder builder = new HttpRequestBuilder(4);
        builder.url(url);
        HttpClient client = (HttpClient) ConfigManager.getInstance().client;
        try (HttpResponse2 response = new HttpCall(client, builder.build()).execute()) {
            // Gives "code body", e.g. "200 moved here"; try-with-resources closes the response.
            return response.code + " " + response.body.string();
        }
    }

    @Test
    public void requestToTheCmsAddressSettingReturnsTheBody() throws Exception {
        serve("/api.php/provide/vod", 200, "{\"list\":[]}", null);
        Context context = ApplicationProvider.getApplicationContext();
        SharedPreferences prefs = context.getSharedPreferences(TextDecoder.decodeText(1791693111, ""), 0);
        // commit writes synchronously, so PrefUtils sees the address on the next line.
        prefs.edit().putString(TextDecoder.decodeText(319536459, ""), base + "/api.php/provide/vod").commit();

        assertEquals("200 {\"list\":[]}", get(PrefUtils.getString("", 319536459, prefs, "")));
    }

    @Test
    public void redirectIsFollowedToTheFinalBody() throws Exception {
        serve("/old", 302, "", "/new");
        serve("/new", 200, "moved here", null);
        assertEquals("200 moved here", get(base + "/old"));
    }

    @Test
    public void configAnswerBecomesTheCurrentConfiguration() throws Exception {
        serve("/good", 200, "{\"\u8fdc\u7a0b\u63a5\u53e3\u6570\u636e\":{\"src\":\"http://example.invalid/\"}}", null);
        ConfigManager good = new ConfigManager(null, null, null, 0);
        HttpRequestBuilder builder = new HttpRequestBuilder(4);
        builder.url(base + "/good");
        new HttpCall((HttpClient) good.client, builder.build()).enqueue(new ResponseHandler(good, new UpdateHandler(null), 0));
        long end = SystemClock.uptimeMillis() + 5000;
        // The enqueued call completes on another thread, so the test polls every 20 ms until the
        // settings map appears or five seconds pass.
        while (good.getSettingsMap() == null && SystemClock.uptimeMillis() < end) {
            Thread.sleep(20);
        }
        Map settings = good.getSettingsMap();
        assertNotNull(settings);
        assertEquals("http://example.invalid/", settings.get("src"));
    }
}
