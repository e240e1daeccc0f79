/*
 * Static helpers that get the platform BiometricManager from a Context and ask it whether
 * biometric authentication can be used right now.
 */
package app.core;

import android.content.Context;
import android.hardware.biometrics.BiometricManager;

public abstract class BiometricHelper {

    public static int checkCanAuthenticate(BiometricManager biometricManager) {
        return biometricManager.canAuthenticate();
    }

    public static BiometricManager getBiometricManager(Context context) {
        return context.getSystemService(BiometricManager.class);
    }
}
