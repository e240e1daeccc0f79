/*
 * Static helper that sets a convex path on an Outline; the class is abstract, so it cannot be
 * instantiated directly.
 */
package app.core;

import android.graphics.Outline;
import android.graphics.Path;

public abstract class OutlineHelper {
    public static void setConvexPath(final Outline outline, final Path convexPath) {
        outline.setConvexPath(convexPath);
    }
}
