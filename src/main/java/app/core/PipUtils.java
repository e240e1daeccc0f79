/*
 * Version-gated helpers for picture-in-picture UI state and nested-scroll frame velocity.
 */
package app.core;

import android.app.PictureInPictureUiState;
import android.os.Build;

import androidx.core.widget.NestedScrollView;

public abstract class PipUtils {
    public static Account2 createPipState(PictureInPictureUiState pictureInPictureUiStateCompat) {
        // Each branch calls only the PictureInPictureUiState methods its API level offers; the
        // results are not kept, and every branch returns a new Account2(22).
        if (Build.VERSION.SDK_INT >= 35) {
            pictureInPictureUiStateCompat.isStashed();
            pictureInPictureUiStateCompat.isTransitioningToPip();
            return new Account2(22);
        } else if (Build.VERSION.SDK_INT >= 31) {
            pictureInPictureUiStateCompat.isStashed();
            return new Account2(22);
        } else return new Account2(22);
    }

    public static void setScrollVelocity(NestedScrollView nestedScrollViewHolderBase, float f) {
        try {
            // LinkageError is caught so a runtime lacking this method turns the call into a silent
            // no-op instead of a crash.
            nestedScrollViewHolderBase.setFrameContentVelocity(f);
        } catch (LinkageError e) {
        }
    }
}
