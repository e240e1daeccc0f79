/*
 * Static helpers for exchanging app configuration as JSON and storing it in private preference
 * files, plus a shared HTTP client and base URL built once at class load, a single-thread executor
 * and a main-looper Handler for callbacks. applyRemoteConfig writes a JSON object into preference
 * files, and buildConfigJson reads the same keys back into a payload, so the two key lists must
 * stay matched. saveServerConfig normalizes and stores the server settings. The string helpers
 * normalize URLs, optionally gzip text behind a marker, and map HTTP status codes to messages.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import com.garbetro.android.bottombar.Go;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class NetworkHelper {
    /**
     * Files that applyRemoteConfig mirrors its two shared flags into; the first entry is also the
     * file that receives the individual settings and that buildConfigJson reads them from.
     */
    public static final String[] sharedPrefNames = {
        AppUtils2.decodeText(1791693111,""), AppUtils2.decodeText(1314665711,""), AppUtils2.decodeText(668409733,"")
    };
    /**
     * One worker thread, so tasks submitted here run one at a time in submission order.
     */
    public static final ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();
    /**
     * Bound to the main looper, so postError and postOnMain deliver callbacks on the UI thread
     * whatever thread calls them.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final MediaType baseUrl;
    public static final HttpClient httpClient;

    static {
        baseUrl = MediaType.parse(AppUtils2.decodeText(469934474,""));
        // shared client, timeouts of 15 seconds
        HttpClientBuilder builder = new HttpClientBuilder();
        builder.useDefaults();
        builder.connectTimeout(15L);
        builder.readTimeout(15L);
        builder.writeTimeout(15L);
        builder.retryOnConnectionFailure = true;
        httpClient = new HttpClient(builder);
    }

    /**
     * Null or empty input falls back to a default, and other input is trimmed. A value starting
     * with neither of two prefixes gets the second prepended, and a trailing slash is added if
     * missing, e.g. "api.local" becomes that prefix + "api.local/". Whitespace-only input trims to
     * "" and ends up as the prefix plus "/".
     */
    public static String normalizeBaseUrl(String url) {
        String v = TextUtils.isEmpty(url) ? AppUtils2.decodeText(1911597606,"") : url.trim();
        if (!v.startsWith(AppUtils2.decodeText(271332357,"")) && !v.startsWith(AppUtils2.decodeText(572667096,"")))
            v = AppUtils2.decodeText(572667096,"") + v;
        return v.endsWith("/") ? v : v + "/";
    }
    /**
     * Writes with apply(), so the disk write is asynchronous. The token and key are trimmed and
     * passed through Go.encrypt, or stored as empty strings when null or empty.
     */
    public static void saveServerConfig(Context context, String baseUrl, String syncToken, String encKey) {
        context.getSharedPreferences(AppUtils2.decodeText(184170849,""), Context.MODE_PRIVATE).edit()
                .putString(AppUtils2.decodeText(2102071266,""), normalizeBaseUrl(baseUrl))
                .putString(AppUtils2.decodeText(1898529719,""),
                        TextUtils.isEmpty(syncToken) ? "" : Go.encrypt(syncToken.trim()))
                .putString(AppUtils2.decodeText(1498242289,""),
                        TextUtils.isEmpty(encKey) ? "" : Go.encrypt(encKey.trim()))
                .apply();
    }
    /** Tells the callback on the main thread that the job failed with this message. */
    public static void postError(Object callback, String message) {
        // A null callback drops the message; nothing is posted.
        if (callback == null) return;
        mainHandler.post(() -> {
            // Callers must pass a StringCallback or a ResultCallback: any other type fails the
            // cast when the posted task runs on the main thread, not in the caller.
            if (callback instanceof StringCallback) {
                ((StringCallback) callback).onError(message);
            } else {
                ((ResultCallback) callback).onFailure(new java.io.IOException(message));
            }
        });
    }
    /**
     * A null callback means nothing is posted, as in postError.
     */
    public static void postOnMain(StringCallback callback, String ok) {
        if (callback == null) return;
        mainHandler.post(() -> callback.onSuccess(ok));
    }
    // Stores the value as a JSON array when it parses as one, else as the raw string.
    public static void putJsonOrArray(JSONObject parent, String key, String raw) throws JSONException {
        // Null or empty input still stores an empty array, so the key is always present in the
        // parent.
        if (TextUtils.isEmpty(raw)) {
            parent.put(key, new JSONArray());
            return;
        }
        try {
            parent.put(key, new JSONArray(raw));
        } catch (Exception ignore) {
            parent.put(key, raw);
        }
    }
    // Gzip + Base64 behind a prefix marker; the result is used only when shorter than the input.
    public static String compressString(String str) {
        // Null and empty input are returned unchanged.
        if (TextUtils.isEmpty(str)) return str;
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (java.util.zip.GZIPOutputStream gzip = new java.util.zip.GZIPOutputStream(out)) {
                // The gzip trailer is only written when the stream closes at the end of this
                // block, so out is complete only after the try-with-resources exits.
                gzip.write(str.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            }
            String compressed = AppUtils2.decodeText(1511850059,"") + Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
            // Short text rarely shrinks: gzip adds at least 18 bytes of header and trailer, which
            // Base64 turns into 24 characters plus the marker, so a 10-character string always
            // comes back unchanged.
            if (compressed.length() < str.length()) return compressed;
        } catch (Exception ignore) {}
        return str;
    }
    public static String decompressString(String data) throws IOException {
        // Text without the marker, null and empty included, passes through unchanged, matching
        // compressString returning its input when compression does not help.
        if (TextUtils.isEmpty(data) || !data.startsWith(AppUtils2.decodeText(1511850059,""))) return data;
        // A corrupt body throws, IllegalArgumentException from Base64 or IOException from gzip,
        // rather than returning the input.
        byte[] bytes = Base64.decode(data.substring(AppUtils2.decodeText(1511850059,"").length()), Base64.NO_WRAP);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try (java.util.zip.GZIPInputStream gzip = new java.util.zip.GZIPInputStream(
                new java.io.ByteArrayInputStream(bytes))) {
            // Reads in 1 KB chunks until read returns -1 at end of stream.
            byte[] b = new byte[1024];
            int len;
            while ((len = gzip.read(b)) != -1) out.write(b, 0, len);
        }
        return out.toString(java.nio.charset.StandardCharsets.UTF_8.name());
    }
    /**
     * The config flag only changes the 404 message; any unlisted code, e.g. 500, gets a generic
     * prefix followed by the number.
     */
    public static String httpErrorMessage(int code, boolean config) {
        switch (code) {
            case 401: return AppUtils2.decodeText(808093030,"");
            case 403: return AppUtils2.decodeText(68343227,"");
            case 404: return config ? AppUtils2.decodeText(1693274710,"") : AppUtils2.decodeText(1034407881,"");
            case 409: return AppUtils2.decodeText(1264235372,"");
            case 503: return AppUtils2.decodeText(1794611201,"");
            default: return AppUtils2.decodeText(535947794,"") + code + "";
        }
    }
    public static void applyRemoteConfig(Context context, String json) throws JSONException {
        // Text that is not a JSON object throws JSONException here, before any preference is
        // changed.
        JSONObject config = new JSONObject(json);
        SharedPreferences.Editor editor = context.getSharedPreferences(AppUtils2.decodeText(1190170270,""), Context.MODE_PRIVATE).edit();
        // An array value is stored as its array text, any other value as its string form; an
        // absent key leaves the stored value unchanged.
        if (config.has(AppUtils2.decodeText(1882977627,""))) {
            JSONArray array = config.optJSONArray(AppUtils2.decodeText(1882977627,""));
            if (array != null) editor.putString(AppUtils2.decodeText(1882977627,""), array.toString());
            else editor.putString(AppUtils2.decodeText(1882977627,""), config.optString(AppUtils2.decodeText(1882977627,""), ""));
        }
        if (config.has(AppUtils2.decodeText(1484325452,""))) {
            JSONArray array = config.optJSONArray(AppUtils2.decodeText(1484325452,""));
            if (array != null) editor.putString(AppUtils2.decodeText(1484325452,""), array.toString());
            else editor.putString(AppUtils2.decodeText(1484325452,""), config.optString(AppUtils2.decodeText(1484325452,""), ""));
        }
        // commit() writes synchronously, so the two lists are on disk before the settings below
        // are applied.
        editor.commit();
        // Without a settings object the method ends after storing the two top-level lists.
        JSONObject settings = config.optJSONObject(AppUtils2.decodeText(2072151404,""));
        if (settings != null) {
            SharedPreferences.Editor sharedEditor = context.getSharedPreferences(
                    AppUtils2.decodeText(1791693111,""), Context.MODE_PRIVATE).edit();
            // Each setting is copied only when present, so missing keys keep their old values
            // instead of being cleared.
            if (settings.has(AppUtils2.decodeText(1547999141,"")))
                sharedEditor.putString(AppUtils2.decodeText(1547999141,""),
                        settings.optString(AppUtils2.decodeText(1547999141,""), ""));
            if (settings.has(AppUtils2.decodeText(2071470362,"")))
                sharedEditor.putString(AppUtils2.decodeText(2071470362,""),
                        settings.optString(AppUtils2.decodeText(2071470362,""), ""));
            if (settings.has(AppUtils2.decodeText(1183246008,"")))
                sharedEditor.putString(AppUtils2.decodeText(1183246008,""),
                        settings.optString(AppUtils2.decodeText(1183246008,""), ""));
            if (settings.has(AppUtils2.decodeText(818011688,"")))
                sharedEditor.putBoolean(AppUtils2.decodeText(818011688,""),
                        settings.optBoolean(AppUtils2.decodeText(818011688,""), false));
            if (settings.has(AppUtils2.decodeText(870328880,"")))
                sharedEditor.putString(AppUtils2.decodeText(870328880,""),
                        settings.optString(AppUtils2.decodeText(870328880,""), ""));
            if (settings.has(AppUtils2.decodeText(193299921,"")))
                sharedEditor.putString(AppUtils2.decodeText(193299921,""),
                        settings.optString(AppUtils2.decodeText(193299921,""), ""));
            sharedEditor.commit();

            // These values are mirrored into every preference file in sharedPrefNames.
            if (settings.has(AppUtils2.decodeText(77446394,""))) {
                // A value not readable as a boolean becomes true, and the second key always holds
                // the opposite value in every listed file.
                boolean enabled = settings.optBoolean(AppUtils2.decodeText(77446394,""), true);
                for (String n : sharedPrefNames) {
                    context.getSharedPreferences(n, Context.MODE_PRIVATE).edit()
                            .putBoolean(AppUtils2.decodeText(77446394,""), enabled)
                            .putBoolean(AppUtils2.decodeText(1716042214,""), !enabled)
                            .commit();
                }
            }
            if (settings.has(AppUtils2.decodeText(756064664,""))) {
                // A non-numeric value becomes -1. The two derived flags record whether the number
                // is 0 or 1, so 2 or -1 leaves both false.
                int v = settings.optInt(AppUtils2.decodeText(756064664,""), -1);
                for (String n : sharedPrefNames) {
                    context.getSharedPreferences(n, Context.MODE_PRIVATE).edit()
                            .putInt(AppUtils2.decodeText(756064664,""), v)
                            .putBoolean(AppUtils2.decodeText(2068971480,""), v == 0)
                            .putBoolean(AppUtils2.decodeText(1935458835,""), v == 1)
                            .commit();
                }
            }
        }
    }
    public static String buildConfigJson(Context context) throws JSONException {
        JSONObject payload = new JSONObject();
        // A fixed value 2 and the current time in milliseconds go at the top of every payload.
        payload.put(AppUtils2.decodeText(1321829071,""), 2);
        payload.put(AppUtils2.decodeText(1500886785,""), System.currentTimeMillis());
        SharedPreferences prefs = context.getSharedPreferences(
                AppUtils2.decodeText(1190170270,""), Context.MODE_PRIVATE);
        // Lists come from the same file applyRemoteConfig writes them to. They become arrays when
        // they parse, and empty arrays when absent.
        putJsonOrArray(payload, AppUtils2.decodeText(1882977627,""),
                prefs.getString(AppUtils2.decodeText(1882977627,""), ""));
        putJsonOrArray(payload, AppUtils2.decodeText(1484325452,""),
                prefs.getString(AppUtils2.decodeText(1484325452,""), ""));
        SharedPreferences appPrefs = context.getSharedPreferences(
                AppUtils2.decodeText(1791693111,""), Context.MODE_PRIVATE);
        // Only keys present in the file are added, so a setting never received or set is left out
        // rather than sent with a default.
        JSONObject settings = new JSONObject();
        if (appPrefs.contains(AppUtils2.decodeText(77446394,""))) {
            settings.put(AppUtils2.decodeText(77446394,""),
                    appPrefs.getBoolean(AppUtils2.decodeText(77446394,""), true));
        }
        if (appPrefs.contains(AppUtils2.decodeText(756064664,""))) {
            settings.put(AppUtils2.decodeText(756064664,""),
                    appPrefs.getInt(AppUtils2.decodeText(756064664,""), -1));
        }
        if (appPrefs.contains(AppUtils2.decodeText(1547999141,""))) {
            settings.put(AppUtils2.decodeText(1547999141,""),
                    appPrefs.getString(AppUtils2.decodeText(1547999141,""), ""));
        }
        if (appPrefs.contains(AppUtils2.decodeText(2071470362,""))) {
            settings.put(AppUtils2.decodeText(2071470362,""),
                    appPrefs.getString(AppUtils2.decodeText(2071470362,""), ""));
        }
        if (appPrefs.contains(AppUtils2.decodeText(1183246008,""))) {
            settings.put(AppUtils2.decodeText(1183246008,""),
                    appPrefs.getString(AppUtils2.decodeText(1183246008,""), ""));
        }
        if (appPrefs.contains(AppUtils2.decodeText(818011688,""))) {
            settings.put(AppUtils2.decodeText(818011688,""),
                    appPrefs.getBoolean(AppUtils2.decodeText(818011688,""), false));
        }
        if (appPrefs.contains(AppUtils2.decodeText(870328880,""))) {
            settings.put(AppUtils2.decodeText(870328880,""),
                    appPrefs.getString(AppUtils2.decodeText(870328880,""), ""));
        }
        if (appPrefs.contains(AppUtils2.decodeText(193299921,""))) {
            settings.put(AppUtils2.decodeText(193299921,""),
                    appPrefs.getString(AppUtils2.decodeText(193299921,""), ""));
        }
        // The settings object is always included, even when empty.
        payload.put(AppUtils2.decodeText(2072151404,""), settings);
        return payload.toString();
    }
}
