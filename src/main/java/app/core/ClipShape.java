/*
 * Holds a shape appearance, bounds and a reused Path for clipping a FrameLayout. Subclasses supply
 * attach and canClip.
 */
package app.core;

import android.graphics.Path;
import android.graphics.RectF;
import android.widget.FrameLayout;

public abstract class ClipShape {
    public ShapeAppearanceModel shapeAppearance;
    public boolean dirty;
    public boolean clipEnabled;
    public RectF bounds;
    public final Path clipPath;
    {
        dirty = false;
        clipEnabled = false;
        bounds = new RectF();
        clipPath = new Path();
    }
    public abstract void attach(FrameLayout view);

    public abstract boolean canClip();

    /**
     * Rebuilds clipPath from shapeAppearance and bounds through ShapePathProvider. With inverted
     * bounds or no appearance it returns without touching the path, so any earlier path stays in
     * place.
     */
    public final void updateClipPath() {
        RectF rect = this.bounds;
        // Only bounds with left <= right and top <= bottom produce a path
        if (!(rect.left <= rect.right && rect.top <= rect.bottom)) {
            return;
        }

        ShapeAppearanceModel appearance = this.shapeAppearance;
        if (appearance == null) {
            return;
        }

        ShapePathProvider.INSTANCE.calculatePath(
                appearance,
                null,
                1.0f,
                rect,
                null,
                this.clipPath
        );
    }
}
