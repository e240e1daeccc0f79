/*
 * Static helpers with no shared state: window edge-to-edge switching, toasts posted to the UI
 * thread, linear interpolation, index checks and their messages, reading a bounded int system
 * property, and writing length-prefixed fields into a Parcel. The Parcel helpers go in pairs:
 * writeHeaderStart leaves a length slot, the field's data is written, then finishHeader fills that
 * slot.
 */
package app.core;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.Window;
import android.widget.Toast;

import androidx.core.view.WindowCompat;

public final class FavoritesStore {

    // Lets the screen draw behind the system bars (false) or keeps it inside them (true).
    public static void setDecorFitsSystemWindows(Window window, boolean decorFitsSystemWindows) {
        WindowCompat.setDecorFitsSystemWindows(window, decorFitsSystemWindows);
    }

    /**
     * Forwards its flag unchanged to setDecorFitsSystemWindows.
     */
    public static void setLightStatusBar(Window window, boolean decorFitsSystemWindows) {
        setDecorFitsSystemWindows(window, decorFitsSystemWindows);
    }

    // Shows a short message from any thread.
    public static void postToMainThread(final Activity activity, final String message) {
        activity.runOnUiThread(() -> Toast.makeText(activity, message, Toast.LENGTH_SHORT).show());
    }

    public static void showMessage(Activity activity, String message) {
        postToMainThread(activity, message);
    }

    /**
     * A fraction of 0 gives start and 1 gives stop; lerp(10, 20, 0.25) is 12.5, and fractions
     * outside 0 to 1 extrapolate.
     */
    public static float lerp(float start, float stop, float fraction) {
        return start + (stop - start) * fraction;
    }

    /**
     * Valid indices run from 0 to size minus 1, so index equal to size throws too.
     */
    public static void checkIndex(int index, int size) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException(index < 0 ? "index (" + index + ") must not be negative"
                    : "index (" + index + ") must be less than size (" + size + ")");
        }
    }

    /**
     * Only builds the text: a negative index is reported before the size is checked, and a
     * negative size throws instead of returning.
     */
    public static String outOfBoundsMessage(int index, int size, String desc) {
        if (index < 0) {
            return desc + " (" + index + ") must not be negative";
        }
        if (size < 0) {
            throw new IllegalArgumentException("negative size: " + size);
        }
        return desc + " (" + index + ") must not be greater than size (" + size + ")";
    }

    // An int system property with its default; out of range or not a number is an error.
    // mask is the Kotlin default-argument mask: bit 4 leaves the minimum at 1, bit 8 the maximum unbounded.
    public static int getIntProperty(int defaultValue, int mask, String name) {
        int minValue = 1;
        int maxValue = Integer.MAX_VALUE;
        String value;
        try {
            // A security manager that forbids the read counts as an unset property, and an unset
            // property returns the default.
            value = System.getProperty(name);
        } catch (SecurityException e) {
            value = null;
        }
        if (value == null) {
            return defaultValue;
        }
        int parsed;
        try {
            parsed = Integer.parseInt(value);
        } catch (NumberFormatException e) {
            throw new IllegalStateException("System property '" + name + "' has unrecognized value '" + value + "'");
        }
        // With minValue 1, a property set to "0" or "-3" throws, while "7" returns 7.
        if (parsed < minValue || parsed > maxValue) {
            throw new IllegalStateException("System property '" + name + "' should be in range " + minValue + ".." + maxValue + ", but is '" + parsed + "'");
        }
        return parsed;
    }

    // Safe-parcelable fields: a header (field id, length) before each field's data.
    public static int writeHeaderStart(Parcel parcel, int id) {
        // Setting the high 16 bits to all ones marks a header whose length comes in the next int
        // instead of inside this one.
        parcel.writeInt(id | -65536);
        // Placeholder for the length, overwritten by finishHeader once the data's size is known.
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    public static void finishHeader(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        // The length slot is the int just before the data's start. With the data starting at 8 and
        // ending at 20, the value 12 goes at 4, and writing resumes at 20.
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    public static void writeShortHeader(Parcel parcel, int id, int size) {
        // Packs the size into the high 16 bits and the id into the low 16, so the id must fit in
        // 16 bits.
        parcel.writeInt(id | (size << 16));
    }

    public static void writeParcelable(Parcel parcel, int id, Parcelable value, int flags) {
        // A null value writes nothing, not even a header, so the field is simply absent from the
        // parcel.
        if (value == null) {
            return;
        }
        int start = writeHeaderStart(parcel, id);
        value.writeToParcel(parcel, flags);
        finishHeader(parcel, start);
    }

    public static void writeStringField(Parcel parcel, int id, String value) {
        if (value == null) {
            return;
        }
        int start = writeHeaderStart(parcel, id);
        parcel.writeString(value);
        finishHeader(parcel, start);
    }
}
