/*
 * Static helper that sets a view's left, top, right and bottom in a single call.
 */
package app.core;

import android.view.View;

public abstract class ViewFrameUtils {
    public static void setFrame(View view, int n, int n2, int n3, int n4) {
        view.setLeftTopRightBottom(n, n2, n3, n4);
    }
}
