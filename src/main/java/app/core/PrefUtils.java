package app.core;

import android.content.SharedPreferences;

/** Preference reader whose key is a hidden string: the key is the placeholder of {@link TextDecoder}. */
public final class PrefUtils {

    private PrefUtils() {
    }

    public static String getString(String extra, int keyId, SharedPreferences prefs, String defaultValue) {
        return prefs.getString(TextDecoder.decodeText(keyId, extra), defaultValue);
    }
}
