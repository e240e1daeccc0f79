package app.core;

import android.graphics.Outline;
import android.graphics.Path;

/**
 * Sets an outline from any path (API 30+).
 */
public final class OutlinePathHelper {
    public static void setPath(Outline outline, Path path) {
        outline.setPath(path);
    }
}
