/*
 * Wraps Toast.makeText with the short duration; it must be called on a thread that has a Looper.
 */
package app.core;

import android.content.Context;
import android.widget.Toast;

/** Shows a short toast. */
public final class ToastHelper {

    private ToastHelper() {
    }

    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
