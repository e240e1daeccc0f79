/*
 * Static helper that sets a Path as an Outline's shape through Outline.setPath.
 */
package app.core;

import android.graphics.Outline;
import android.graphics.Path;

public abstract class OutlineCompat {
    public static void setOutlinePath(final Outline outline, final Path path) {
        outline.setPath(path);
    }
}
