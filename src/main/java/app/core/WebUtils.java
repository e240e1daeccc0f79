/*
 * Static helpers for HttpURLConnection work that always passes Proxy.NO_PROXY: posting a body,
 * building HTML-escaped share text, and fetching a page to pull a tag's text and a link from it.
 * fetchPageInfo chains these helpers: it downloads the page, applies extractTag and extractUrl,
 * stores the result in cache under the page URL and posts a CardTask to the Ysxq activity's UI
 * thread. stop clears running and shuts down workerExecutor; singleExecutor is never shut down
 * here.
 */
package app.core;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garbetro.android.video.play.Ysxq;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class WebUtils {
    /**
     * Single-thread executor created when the class loads.
     */
    public static final ExecutorService singleExecutor = Executors
            .newSingleThreadExecutor();
    public static boolean running = false;
    /**
     * May be null; stop checks for that before shutting it down.
     */
    public static ExecutorService workerExecutor;

    /**
     * Maps a page URL to the CacheEntry built by fetchPageInfo, in a concurrent map so worker
     * threads can put entries without extra locking.
     */
    public static final ConcurrentHashMap cache = new ConcurrentHashMap<>();

    /**
     * Synchronized on the class. shutdownNow interrupts running tasks and drops queued ones, and
     * it is skipped when the executor is null or already shut down.
     */
    public static synchronized void stop() {
        WebUtils.running = false;

        if (WebUtils.workerExecutor != null && !WebUtils.workerExecutor.isShutdown()) {
            WebUtils.workerExecutor.shutdownNow();
        }

    }

    /**
     * Sends body with 6-second connect and read timeouts, and places value inside double quotes in
     * a decoded header. IOException propagates to the caller.
     */
    public static void sendBody(String url, String value, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection(Proxy.NO_PROXY);
        connection.setRequestMethod(AppUtils2.decode(1511591607, ""));
        connection.setDoOutput(true);
        connection.setConnectTimeout(6000);
        connection.setReadTimeout(6000);

        connection.setRequestProperty(AppUtils2.decode(1655551577, ""), AppUtils2.decode(1268261488, ""));
        connection.setRequestProperty(AppUtils2.decode(194895798, ""), "\"" + value + "\"");

        // 写入 body
        byte[] out = body.getBytes(StandardCharsets.UTF_8);
        // Content length is the UTF-8 byte count rather than the character count, so "é" counts as
        // 2.
        connection.setRequestProperty(AppUtils2.decode(270156013, ""), String.valueOf(out.length));
        try (OutputStream os = connection.getOutputStream()) {
            os.write(out);
            os.flush();
        }

        // Reading the response code makes the request complete; the code itself is not checked.
        connection.getResponseCode();

        connection.disconnect();
    }

    /**
     * A null subject is replaced by a decoded default. Both parts are HTML-escaped ("&" becomes
     * "&amp;") before they are placed between decoded pieces.
     */
    public static String buildShareText(String url, String subject) {
        String encodedSubject = TextUtils.htmlEncode(subject == null ? AppUtils2.decode(1512954268, "") : subject);
        String encodedUrl = TextUtils.htmlEncode(url);
        StringBuilder builder = new StringBuilder();
        ViewUtils.appendDecoded("", 819282907, builder, encodedSubject);
        ViewUtils.appendDecoded("", 1258195659, builder, encodedUrl);
        return ViewUtils.finishDecoded("", 1504810941, builder);
    }

    /**
     * Returns null when the pattern finds nothing or anything throws, including a malformed
     * baseUrl.
     */
    public static String extractUrl(String html, String baseUrl) {
        try {
            URL u = new URL(baseUrl);
            Pattern escaped = Pattern.compile(AppUtils2.decode(1283865799, ""));
            Matcher matcher = escaped.matcher(html);
            if (matcher.find()) {
                String match = matcher.group();

                String url = extractTag(match, AppUtils2.decode(2143458501, ""));
                // A value that starts with neither decoded prefix is treated as relative: a
                // leading slash is added if missing, and the base URL's host and port are
                // prepended. For example, host h with port 8080 and value a yields the prefix,
                // then h:8080/a.
                if (!url.startsWith(AppUtils2.decode(271332357, "")) && !url.startsWith(AppUtils2.decode(572667096, ""))) {
                    if (!url.startsWith("/")) {
                        url = new StringBuilder().append("/").append(url).append("").toString();
                    }
                    // a URL without an explicit port reports -1
                    url = AppUtils2.decode(271332357, "") + u.getHost() + (u.getPort() != -1 ? ":" + u.getPort() : "") + url;
                }
                return url;
            }
        } catch (Throwable e) {
        }
        return null;
    }

    public static String extractTag(String html, String tagName) {
        // tagName is inserted into the regex unescaped and matched case-insensitively; group 1 is
        // the text between the tags, trimmed.
        Pattern pattern = Pattern.compile("<" + tagName + AppUtils2.decode(752953648, "") + tagName + ">", Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(html);
        if (matcher.find()) {
            return matcher.group(1).trim();
        }
        // No match returns a decoded fallback rather than null.
        return AppUtils2.decode(1100679377, "");
    }

    public static void fetchPageInfo(String pageUrl, BackDispatcher holder) {

        try {
            URL url = new URL(pageUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection(Proxy.NO_PROXY);
            // Uses 3-second timeouts; any status other than 200 returns quietly and nothing is
            // cached.
            conn.setConnectTimeout(3000);
            conn.setReadTimeout(3000);
            int code = conn.getResponseCode();
            if (code != 200) {
                return;
            }

            InputStream in = conn.getInputStream();
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(in, StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            String line;
            // readLine drops line breaks, so the page is matched as one continuous line.
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            reader.close();
            String html = sb.toString();
            String content = WebUtils.extractTag(html, AppUtils2.decode(1102321601, ""));
            String link = WebUtils.extractUrl(html, pageUrl);

            // An entry is cached and a CardTask posted only when both the tag text and the link
            // are non-empty; isEmpty also covers a null link. holder.fourth must be a Ysxq, and
            // the first three slots supply the sheet, text view and layout.
            if (!TextUtils.isEmpty(content) && !TextUtils.isEmpty(link)) {
                String host = url.getHost();
                CacheEntry entry = new CacheEntry();
                entry.text = content;
                entry.host = host;
                entry.link = link;
                WebUtils.cache.put(pageUrl, entry);
                Activity context = (Ysxq) holder.fourth;
                context.runOnUiThread(new CardTask(holder, (BottomSheetDialog) holder.first, (TextView) holder.second, (LinearLayout) holder.third, entry, 9));
            }
        } catch (Throwable e) {
        }
    }
}
