/*
 * Keeps the session's key and token in a private preference file and talks to the account server
 * with signed form POSTs. Each request puts the key and a token or message into a map, which
 * buildSignedQuery turns into a sorted, signed form. postForm sends that form on the shared pool
 * and posts the text or the failure back through mainHandler. isActive gates runIfAllowed, and
 * clearStoredData removes the pair that makes a session active.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The signed-in session: its key and token (kept in the app's preferences), the signed form requests
 * to the account server and the features that need a session. Sign-in itself happens on the server.
 */
public final class SessionUtils {
    /**
     * Every postForm callback is posted here, so ResultCallback methods run on the main thread.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * This pool is unbounded, so concurrent requests can each get a thread, and idle threads are
     * reused.
     */
    public static final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * The entry names are decoded strings, and prefsName also serves as the key for rc4Transform.
     */
    public static final SessionConfig config = new SessionConfig(TextDecoder.decodeText(1791693111, ""),
            TextDecoder.decodeText(1554655214, ""), TextDecoder.decodeText(1510634972, ""), TextDecoder.decodeText(2109329248, ""));

    private SessionUtils() {
    }

    public static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(config.prefsName, Context.MODE_PRIVATE);
    }

    public static String getStoredKey(Context context) {
        // A missing key comes back as an empty string rather than null, and isActive counts that
        // as no session.
        return prefs(context).getString(config.keyName, "");
    }

    public static String getSavedToken(Context context) {
        return prefs(context).getString(config.tokenName, "");
    }

    public static String getToken(Context context) {
        return getSavedToken(context);
    }

    /** The session key, the secret its requests are signed with (the key itself) and the server address. */
    public static String[] getStoredParams(Context context) {
        String key = getStoredKey(context);
        // Callers read this array by position: index 0 goes out as the key field, index 1 signs
        // the form, and index 2 is the POST target.
        return new String[]{key, key, ConnectionSettings.getBaseUrl(context)};
    }

    public static String[] getSettings(Context context) {
        return getStoredParams(context);
    }

    public static boolean isActive(Context context) {
        // Both the key and the token must be non-empty; either one alone counts as no session.
        return !TextUtils.isEmpty(getStoredKey(context)) && !TextUtils.isEmpty(getSavedToken(context));
    }

    public static void clearStoredData(Context context) {
        // The locked-feature set under lockedName is kept, so runIfAllowed still blocks those
        // features after the session is cleared.
        prefs(context).edit().remove(config.keyName).remove(config.tokenName).apply();
    }

    /** Whether a server message says that the session is missing or no longer valid. */
    public static boolean containsSuspiciousMarker(String message) {
        // Null gives false; any other message gets a plain substring test against the same decoded
        // text that runIfAllowed shows as its toast.
        return message != null && message.contains(TextDecoder.decodeText(451095100, ""));
    }

    /** Runs a feature's action unless the feature needs a session that is missing. */
    public static void runIfAllowed(Context context, String feature, Runnable action) {
        Set locked = prefs(context).getStringSet(config.lockedName, new HashSet());
        // For example, signed out with the feature in the locked set gives a toast instead of the
        // action, while signed in runs the action whatever the set holds.
        if (isActive(context) || !locked.contains(feature)) {
            action.run();
        } else {
            Toast.makeText(context, TextDecoder.decodeText(451095100, ""), Toast.LENGTH_SHORT).show();
        }
    }

    /** A form value scrambled with RC4 under the session's config name, in Base64. */
    public static String rc4Transform(String value) {
        // The value's UTF-8 bytes go through rc4Crypt with prefsName's bytes, and NO_WRAP keeps
        // the Base64 on one line so it fits in a form field.
        byte[] out = ToolRegistry.rc4Crypt(value.getBytes(StandardCharsets.UTF_8), config.prefsName.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    /** The sorted parameters as a form, with an MD5 signature over the form and the secret. */
    public static String buildSignedQuery(Map params, String secret) {
        StringBuilder form = new StringBuilder();
        // Copying into a TreeMap sorts by key, so the signed text is the same whatever map is
        // passed in; keys that are not mutually comparable throw ClassCastException.
        for (Object o : new TreeMap(params).entrySet()) {
            Map.Entry entry = (Map.Entry) o;
            if (form.length() > 0) form.append('&');
            // Keys and values go through String.valueOf, so a null value is sent as the text null.
            form.append(encode(String.valueOf(entry.getKey()))).append('=').append(encode(String.valueOf(entry.getValue())));
        }
        // The digest covers the encoded form followed directly by the secret, with no separator.
        // For example, {b=2, a=1} gives a=1&b=2&sign=md5("a=1&b=2" + secret).
        return form + "&sign=" + md5(form + secret);
    }

    public static String sign(Map params, String secret) {
        return buildSignedQuery(params, secret);
    }

    /** Asks the server for the account of the stored session. */
    public static void sendSignedRequest(Context context, ResponseCallback callback) {
        String[] settings = getStoredParams(context);
        TreeMap params = new TreeMap();
        params.put(config.keyName, settings[0]);
        params.put(config.tokenName, getSavedToken(context));
        postForm(settings[2], buildSignedQuery(params, settings[1]), new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                try {
                    // A body that is not a JSON object goes to onError with the raw text instead
                    // of to onResponse.
                    callback.onResponse(new JSONObject((String) result), (String) result);
                } catch (JSONException e) {
                    callback.onError((String) result);
                }
            }

            @Override
            public void onFailure(Throwable error) {
                callback.onError(String.valueOf(error.getMessage()));
            }
        });
    }

    /** Sends a sign-in code to the server. */
    public static void submitCode(Context context, String code, ResultCallback callback) {
        submitAction(context, code, callback);
    }

    public static void submitAction(Context context, String message, ResultCallback callback) {
        String[] settings = getStoredParams(context);
        TreeMap params = new TreeMap();
        params.put(config.keyName, settings[0]);
        // This sends the message under a decoded field name next to the key, without the token.
        params.put(TextDecoder.decodeText(1510991004, ""), message);
        postForm(settings[2], buildSignedQuery(params, settings[1]), callback);
    }

    public static void post(String url, String body, ResultCallback callback) {
        postForm(url, body, callback);
    }

    /** POSTs a form off the main thread; the answer text (or the failure) comes back on the main thread. */
    public static void postForm(String url, String form, ResultCallback callback) {
        executor.execute(() -> {
            HttpURLConnection connection = null;
            try {
                // NO_PROXY bypasses any system proxy for this connection.
                connection = (HttpURLConnection) new URL(url).openConnection(Proxy.NO_PROXY);
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(form.getBytes(StandardCharsets.UTF_8));
                }
                // Any final status other than 200 becomes an IOException and reaches onFailure the
                // same way as network errors.
                if (connection.getResponseCode() != 200) {
                    throw new IOException("HTTP " + connection.getResponseCode());
                }
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                try (InputStream in = connection.getInputStream()) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
                }
                String text = bytes.toString("UTF-8");
                mainHandler.post(() -> callback.onSuccess(text));
            } catch (Exception e) {
                mainHandler.post(() -> callback.onFailure(e));
            } finally {
                // disconnect runs on both paths, after the callback is posted but possibly before
                // it runs.
                if (connection != null) connection.disconnect();
            }
        });
    }

    public static String encode(String value) {
        try {
            // URLEncoder turns spaces into + as in form encoding; UTF-8 is always supported, so
            // this catch is not reached.
            return URLEncoder.encode(value, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String md5(String text) {
        return ViewUtils.digest(text);
    }
}
