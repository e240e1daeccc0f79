/*
 * Clips a FrameLayout to its outline. The constructor installs a ClipOutlineProvider tied to this
 * object, and attach sets clipping from the inherited clipEnabled flag.
 */
package app.core;

import android.view.View;
import android.widget.FrameLayout;

public final class OutlineClipper extends ClipShape {
    public OutlineClipper(FrameLayout l) {
        applyOutline(l);
    }

    private void applyOutline(View v) {
        v.setOutlineProvider(new ClipOutlineProvider(this));
    }

    @Override
    public final void attach(FrameLayout l) {
        // Clip-to-outline is set to the opposite of clipEnabled. When clipEnabled is true the view
        // is invalidated; otherwise its outline is refreshed.
        l.setClipToOutline(!clipEnabled);
        if (clipEnabled) {
            l.invalidate();
        } else {
            l.invalidateOutline();
        }
    }

    @Override
    public final boolean canClip() {
        return clipEnabled;
    }
}
