package app.core;

import android.graphics.Outline;
import android.graphics.Path;

/**
 * Sets an outline from a convex path (the call the platform takes below API 30).
 */
public final class ConvexPathHelper {
    @SuppressWarnings("deprecation")
    public static void setConvexPath(Outline outline, Path path) {
        outline.setConvexPath(path);
    }
}
