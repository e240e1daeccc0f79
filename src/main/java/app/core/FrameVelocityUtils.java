/*
 * Passes a frame content velocity to a view, and does nothing when the platform lacks the method.
 */
package app.core;

import android.view.View;

public abstract class FrameVelocityUtils {
    public static void applyFrameVelocity(View view, float velocity) {
        try {
            view.setFrameContentVelocity(velocity);
        } catch (LinkageError ignored) {
        }
    }
}
