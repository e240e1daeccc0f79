/*
 * Static helper that passes a visibility value to View.setTransitionVisibility.
 */
package app.core;

import android.view.View;

public abstract class ViewTransitionHelper {
    public static void setTransitionVisibilityCompat(View v, int visibilty) {
        v.setTransitionVisibility(visibilty);
    }
}
