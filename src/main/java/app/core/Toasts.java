/*
 * Takes any CharSequence, so styled text can be shown, always for the short duration.
 */
package app.core;

import android.content.Context;
import android.widget.Toast;

/** Short toasts. */
public final class Toasts {
    private Toasts() {
    }

    public static void show(Context context, CharSequence text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
