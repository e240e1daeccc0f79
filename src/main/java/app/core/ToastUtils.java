/*
 * Shows short toasts of a String. show is only another name that forwards to showToast, so both
 * behave the same.
 */
package app.core;

import android.content.Context;
import android.widget.Toast;

/** A short toast of the message. */
public final class ToastUtils {
    private ToastUtils() {
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, String message) {
        showToast(context, message);
    }
}
