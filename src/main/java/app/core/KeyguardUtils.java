/*
 * Fetches the KeyguardManager system service and reports whether the device is protected by a PIN,
 * pattern or password.
 */
package app.core;

import android.app.KeyguardManager;
import android.content.Context;

public abstract class KeyguardUtils {

    public static KeyguardManager getKeyguardManager(Context context) {
        return context.getSystemService(KeyguardManager.class);
    }

    public static boolean isSecure(KeyguardManager keyguardManager) {
        return keyguardManager.isDeviceSecure();
    }
}
