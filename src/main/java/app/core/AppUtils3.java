package app.core;

import android.app.Activity;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.Window;
import android.widget.Toast;

import androidx.core.view.WindowCompat;

/**
 * Shared helpers: a toast posted to a screen's main thread, window fitting and status bar look, null-safe
 * comparison, and the safe-parcel writer (field headers with their sizes) that the Play services
 * parcelables use.
 */
public class AppUtils3 {
    public static Toast toast;

    /** The base of the float properties that extend it (a view's elevation and the like). */
    public AppUtils3() {
    }

    public AppUtils3(int kind) {
    }

    public void setElevation(Object target, float value) {
    }

    public float getElevation(Object target) {
        return 0f;
    }


    /** Shows the message as a toast on the activity's main thread, unless the screen is going away. */
    public static void postToMainThread(Activity activity, String message) {
        activity.runOnUiThread(() -> {
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void setFitsSystemWindows(Window window, boolean fits) {
        WindowCompat.setDecorFitsSystemWindows(window, fits);
    }

    public static void setDecorFitsSystemWindows(Window window, boolean fits) {
        WindowCompat.setDecorFitsSystemWindows(window, fits);
    }

    public static void setLightStatusBar(Window window, boolean light) {
        WindowCompat.getInsetsController(window, window.getDecorView()).setAppearanceLightStatusBars(light);
    }

    public static boolean isApi26OrAbove() {
        return Build.VERSION.SDK_INT >= 26;
    }

    public static int compareNullable(Comparable a, Comparable b) {
        if (a == b) return 0;
        if (a == null) return -1;
        if (b == null) return 1;
        return a.compareTo(b);
    }

    // ---- safe-parcel writer -----------------------------------------------------------------

    /** Writes a field header whose size follows later; returns where the field's data starts. */
    public static int writeHeaderStart(Parcel parcel, int id) {
        parcel.writeInt(0xFFFF0000 | id);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    /** Writes the size of the field that began at start into its header. */
    public static void finishHeader(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    /** A field header with its size known in advance. */
    public static void writeShortHeader(Parcel parcel, int id, int size) {
        if (size >= 0xFFFF) {
            parcel.writeInt(0xFFFF0000 | id);
            parcel.writeInt(size);
        } else {
            parcel.writeInt((size << 16) | id);
        }
    }

    public static void writeStringField(Parcel parcel, int id, String value) {
        if (value == null) return;
        int start = writeHeaderStart(parcel, id);
        parcel.writeString(value);
        finishHeader(parcel, start);
    }

    public static void writeParcelable(Parcel parcel, int id, Parcelable value, int flags) {
        if (value == null) return;
        int start = writeHeaderStart(parcel, id);
        value.writeToParcel(parcel, flags);
        finishHeader(parcel, start);
    }

    public static void writeParcelableArray(Parcel parcel, int id, Parcelable[] values, int flags) {
        if (values == null) return;
        int start = writeHeaderStart(parcel, id);
        parcel.writeInt(values.length);
        for (Parcelable value : values) {
            if (value == null) {
                parcel.writeInt(0);
                continue;
            }
            int sizeAt = parcel.dataPosition();
            parcel.writeInt(1);
            int from = parcel.dataPosition();
            value.writeToParcel(parcel, flags);
            int to = parcel.dataPosition();
            parcel.setDataPosition(sizeAt);
            parcel.writeInt(to - from);
            parcel.setDataPosition(to);
        }
        finishHeader(parcel, start);
    }
}
