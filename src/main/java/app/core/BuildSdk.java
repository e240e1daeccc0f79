/*
 * Reads the Android API level once, at class load, through reflection, so nothing links to the
 * platform Build class at compile time.
 */
package app.core;

public abstract class BuildSdk {
    public static final Integer sdkVersion;

    // Build.VERSION.SDK_INT looked up reflectively; null when unavailable or not positive
    static {
        Integer version;
        try {
            Object value = Class.forName("android.os.Build$VERSION").getField("SDK_INT").get(null);
            if (value instanceof Integer) {
                version = (Integer) value;
            } else {
                version = null;
            }
        } catch (Throwable throwable) {
            // Any failure in the lookup, such as the class being absent off Android, leaves null.
            version = null;
        }
        sdkVersion = version != null && version.intValue() > 0 ? version : null;
    }
}
