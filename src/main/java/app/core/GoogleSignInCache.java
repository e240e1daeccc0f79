/*
 * Reads stored sign-in values as strings from the "com.google.android.gms.signin" preferences
 * file, which is opened in private mode (0).
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.locks.ReentrantLock;

/** The stored sign-in accounts, in the app's own preferences. */
public class GoogleSignInCache {
    public static final ReentrantLock lock = new ReentrantLock();
    public static GoogleSignInCache instance;
    public final SharedPreferences prefs;

    public GoogleSignInCache(Context context) {
        this.prefs = context.getSharedPreferences("com.google.android.gms.signin", 0);
    }

    public String readValue(String key) {
        // Returns null when the key has never been stored.
        return prefs.getString(key, null);
    }
}
