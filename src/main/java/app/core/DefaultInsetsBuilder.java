/*
 * Starts from either the given insets' platform object or an empty one made by reflection. Each
 * main item replaces that object's system window insets, and a side item is kept as the stable
 * insets. build calls dispatchLayout before reading the platform object, then wraps it with this
 * builder's nodes as the consumed insets and the stable insets set. When no platform object
 * exists, build returns plain empty insets.
 */
package app.core;

import android.graphics.Rect;
import android.view.WindowInsets;

// Builds insets below API 29 by replacing the system window insets of a platform WindowInsets.
public class DefaultInsetsBuilder extends RectLayoutBuilder {
    public WindowInsets platformInsets;
    public Insets2 stableInsets;

    public DefaultInsetsBuilder() {
        this.platformInsets = emptyPlatformInsets();
    }

    public DefaultInsetsBuilder(WindowInsetsHolder insets) {
        super(insets);
        this.platformInsets = insets.getWindowInsets();
    }

    // WindowInsets has no public constructor before API 29: its hidden (Rect) one is used.
    private static WindowInsets emptyPlatformInsets() {
        try {
            return WindowInsets.class.getConstructor(Rect.class).newInstance(new Rect());
        } catch (ReflectiveOperationException e) {
            // A failed lookup leaves platformInsets null; onMainItem then ignores every item and
            // build returns empty insets.
            return null;
        }
    }

    @Override
    public void onMainItem(Insets2 item) {
        if (platformInsets != null) {
            // replaceSystemWindowInsets returns a new WindowInsets rather than changing this one,
            // so the result must be stored back.
            platformInsets = platformInsets.replaceSystemWindowInsets(item.left, item.top, item.right, item.bottom);
        }
    }

    @Override
    public void onSideItem(Insets2 item) {
        // A later side item overwrites an earlier one; only the last reaches build.
        this.stableInsets = item;
    }

    @Override
    public WindowInsetsHolder build() {
        dispatchLayout();
        if (platformInsets == null) {
            return new WindowInsetsHolder();
        }
        WindowInsetsHolder result = WindowInsetsHolder.fromView(null, platformInsets);
        result.impl.setConsumedInsets(this.nodes);
        result.impl.setStableInsets(this.stableInsets);
        return result;
    }
}
