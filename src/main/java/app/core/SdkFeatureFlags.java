/*
 * On API level 30 or later, loading the class calls PermissionHelper.getSdkExtensionVersion with
 * four codes and discards each result. NONE is the only constant.
 */
package app.core;

import android.os.Build;

public abstract class SdkFeatureFlags {

    public static final int NONE = 0;

    static {
        if (Build.VERSION.SDK_INT >= 30) PermissionHelper.getSdkExtensionVersion(30);
        if (Build.VERSION.SDK_INT >= 30) PermissionHelper.getSdkExtensionVersion(31);
        if (Build.VERSION.SDK_INT >= 30) PermissionHelper.getSdkExtensionVersion(33);
        if (Build.VERSION.SDK_INT >= 30) PermissionHelper.getSdkExtensionVersion(1000000);
    }
}
