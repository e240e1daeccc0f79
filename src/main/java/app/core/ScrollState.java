/*
 * Holds a pending RecyclerView scroll request and applies it. A target position, passed to O0OoO,
 * takes priority over the pending scroll to targetX and targetY.
 */
package app.core;

import android.view.animation.Interpolator;

import androidx.recyclerview.widget.RecyclerView;

public final class ScrollState {
    public Interpolator interpolator;
    public boolean pending;
    public int duration;
    public int targetPosition;
    public int targetX;
    public int targetY;

    public final void apply(RecyclerView recyclerView) {
        int i = this.targetPosition;
        // targetPosition is reset to -1 before the call so the request runs only once; a negative
        // value means there is no position request.
        if (i >= 0) {
            this.targetPosition = -1;
            recyclerView.O0OoO(i);
            this.pending = false;
        } else if (this.pending) {
            Interpolator interpolator = this.interpolator;
            // Both paths throw when duration is below 1. Example: an interpolator with duration 0
            // gives the interpolator message, and a null interpolator with duration 0 gives the
            // duration message.
            if (interpolator == null || this.duration >= 1) {
                int i2 = this.duration;
                if (i2 < 1) {
                    throw new IllegalStateException("Scroll duration must be a positive number");
                }
                recyclerView.OO0oo.OoO0(this.targetX, this.targetY, interpolator, i2);
                this.pending = false;
                return;
            }
            throw new IllegalStateException("If you provide an interpolator, you must set a positive duration");
        }
    }
}
