package app.core;

import androidx.core.view.WindowInsetsAnimationCompat;
import androidx.core.view.WindowInsetsCompat;

import java.util.List;

/**
 * Follows the system bars' insets animations on a {@link ContentOverlay}'s view: the insets the
 * overlay last saw stay until the animation ends, then the overlay asks for the insets again.
 */
public class ChangeTracker extends WindowInsetsAnimationCompat.Callback {
    public final ContentOverlay overlay;

    public ChangeTracker(ContentOverlay overlay) {
        super(DISPATCH_MODE_CONTINUE_ON_SUBTREE);
        this.overlay = overlay;
    }

    @Override
    public WindowInsetsCompat onProgress(WindowInsetsCompat insets, List<WindowInsetsAnimationCompat> runningAnimations) {
        return insets;
    }

    @Override
    public void onEnd(WindowInsetsAnimationCompat animation) {
        this.overlay.overlay.requestApplyInsets();
    }
}
