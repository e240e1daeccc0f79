/*
 * Sets a view's pointer icon by passing it straight to View.setPointerIcon.
 */
package app.core;

import android.view.PointerIcon;
import android.view.View;

public abstract class PointerIconCompat {
    public static void setPointerIcon(View view, PointerIcon pointerIcon) {
        view.setPointerIcon(pointerIcon);
    }
}
