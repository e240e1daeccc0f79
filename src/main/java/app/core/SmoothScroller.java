/*
 * Drives a RecyclerView smooth scroll toward targetPosition one animation frame at a time.
 * onAnimation first nudges a pending start along the layout manager's scroll vector. If the target
 * view is laid out at that position, onSeekTargetStep fills the shared action, the action is
 * applied and the scroll stops. Otherwise the scroll continues in interim steps of 10000 pixels
 * along the normalized vector. The running path and stop cast this to LinearSmoothScroller, so any
 * instance that runs must be one.
 */
package app.core;

import android.graphics.PointF;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class SmoothScroller {
    /**
     * One instance is reused every frame to carry the next scroll distance, duration, interpolator
     * or jump position to the RecyclerView.
     */
    public final ScrollState action;
    /**
     * Set after a frame that requested a jump; the next frame reads it, may pass the vector's
     * direction signs to the RecyclerView, and clears it.
     */
    public boolean hasPendingStart;
    public androidx.recyclerview.widget.Oo0O0 layoutManager;
    public RecyclerView recyclerView;
    public boolean running;
    /**
     * -1 means there is no target, and onAnimation calls stop when it sees -1.
     */
    public int targetPosition = -1;
    public View targetView;

    public SmoothScroller() {
        ScrollState scrollState = new ScrollState();
        scrollState.targetPosition = -1;
        scrollState.pending = false;
        scrollState.targetX = 0;
        scrollState.targetY = 0;
        scrollState.duration = Integer.MIN_VALUE;
        scrollState.interpolator = null;
        this.action = scrollState;
    }

    /**
     * Returns null unless the layout manager implements ScrollVectorProvider, and a null vector
     * makes the stepping code request a jump and stop.
     */
    public PointF computeScrollVectorForPosition2(int targetPosition) {
        androidx.recyclerview.widget.Oo0O0 manager = this.layoutManager;
        if (manager instanceof ScrollVectorProvider) {
            return ((ScrollVectorProvider) manager).computeScrollVectorForPosition(targetPosition);
        }
        return null;
    }

    public final void onAnimation(int dx, int dy) {
        int hadJumpTarget = 0;
        RecyclerView recyclerView = this.recyclerView;
        // When running, stop clears running, targetView and hasPendingStart, so every later branch
        // does nothing this frame.
        if (this.targetPosition == -1 || recyclerView == null) {
            stop();
        }
        // After a jump and before the target view is found, only the sign of each component (-1, 0
        // or 1) is passed on. A missing or zero vector skips this step.
        if (this.hasPendingStart && this.targetView == null && this.layoutManager != null) {
            PointF vector = computeScrollVectorForPosition2(this.targetPosition);
            if (vector != null) {
                float f = vector.x;
                if (!(f == 0.0f && vector.y == 0.0f)) {
                    recyclerView.oO0O0((int) Math.signum(f), (int) Math.signum(vector.y), null);
                }
            }
        }
        this.hasPendingStart = false;
        View view = this.targetView;
        ScrollState scrollState = this.action;
        if (view != null) {
            this.recyclerView.getClass();
            androidx.recyclerview.widget.O0oO0 viewHolder = RecyclerView.O0O0o(view);
            // A found view counts only while its holder reports the target layout position;
            // otherwise it is dropped and the search continues.
            if ((viewHolder != null ? viewHolder.getLayoutPosition() : -1) == this.targetPosition) {
                View view2 = this.targetView;
                RecyclerViewState recyclerViewState = recyclerView.oO0O0;
                // The subclass fills the action with the final move onto the view, which is
                // applied before stopping.
                onSeekTargetStep(view2, scrollState);
                scrollState.apply(recyclerView);
                stop();
            } else {
                this.targetView = null;
            }
        }
        if (this.running) {
            RecyclerViewState recyclerViewState2 = recyclerView.oO0O0;
            LinearSmoothScroller smoothScroller = (LinearSmoothScroller) this;
            // An empty child list ends the scroll.
            if (smoothScroller.recyclerView.o0oO.getChildCount() == 0) {
                smoothScroller.stop();
            } else {
                // Subtracts this frame's movement from the remaining interim distance and clamps
                // to 0 on reaching or crossing zero. E.g. interimTargetDx 30 with dx 50 gives -20,
                // and 30 * -20 <= 0, so the result is 0.
                int remainingX = smoothScroller.interimTargetDx - dx;
                if (smoothScroller.interimTargetDx * remainingX <= 0) {
                    remainingX = 0;
                }
                smoothScroller.interimTargetDx = remainingX;
                int remainingY = smoothScroller.interimTargetDy - dy;
                if (smoothScroller.interimTargetDy * remainingY <= 0) {
                    remainingY = 0;
                }
                smoothScroller.interimTargetDy = remainingY;
                // When both axes are used up, a new interim step is set up, or, without a usable
                // vector, a jump to the target is requested and the scroll stops.
                if (remainingX == 0 && remainingY == 0) {
                    PointF vector = smoothScroller.computeScrollVectorForPosition2(smoothScroller.targetPosition);
                    if (vector != null) {
                        float f = vector.x;
                        if (!(f == 0.0f && vector.y == 0.0f)) {
                            // Normalizes the vector to length 1, so (3, 4) becomes (0.6, 0.8) and
                            // the interim target becomes (6000, 8000).
                            f = (float) Math.sqrt((double) ((vector.y * vector.y) + (f * f)));
                            vector.x /= f;
                            vector.y /= f;
                            smoothScroller.targetVector = vector;
                            smoothScroller.interimTargetDx = (int) (vector.x * 10000.0f);
                            smoothScroller.interimTargetDy = (int) (vector.y * 10000.0f);
                            int time = smoothScroller.calculateTimeForScrolling(10000);
                            float f2 = (float) time;
                            // The requested distance and duration are 1.2 times the interim
                            // values, e.g. 7200 pixels for an interim 6000. The duration is based
                            // on the time for 10000 pixels.
                            dx = (int) (((float) smoothScroller.interimTargetDx) * 1.2f);
                            dy = (int) (((float) smoothScroller.interimTargetDy) * 1.2f);
                            scrollState.targetX = dx;
                            scrollState.targetY = dy;
                            scrollState.duration = (int) (f2 * 1.2f);
                            scrollState.interpolator = smoothScroller.interpolator;
                            scrollState.pending = true;
                        } else {
                            // A zero vector gives no direction, so the fallback is a jump straight
                            // to targetPosition.
                            scrollState.targetPosition = smoothScroller.targetPosition;
                            smoothScroller.stop();
                        }
                    } else {
                        scrollState.targetPosition = smoothScroller.targetPosition;
                        smoothScroller.stop();
                    }
                }
            }
            // A non-negative target position on the action marks a jump request. After applying
            // the action, a scroller that is still running flags hasPendingStart and calls Oo0o on
            // the RecyclerView's OO0oo field.
            if (scrollState.targetPosition >= 0) {
                hadJumpTarget = 1;
            }
            scrollState.apply(recyclerView);
            if (hadJumpTarget != 0 && this.running) {
                this.hasPendingStart = true;
                recyclerView.OO0oo.Oo0o();
            }
        }
    }

    public abstract void onSeekTargetStep(View view, ScrollState scrollState);

    /**
     * Does nothing unless running, so a second call has no effect. When running, it resets the
     * interim state, clears the RecyclerView state's target, notifies the layout manager and then
     * drops both references.
     */
    public final void stop() {
        if (this.running) {
            this.running = false;
            LinearSmoothScroller smoothScroller = (LinearSmoothScroller) this;
            smoothScroller.interimTargetDy = 0;
            smoothScroller.interimTargetDx = 0;
            smoothScroller.targetVector = null;
            this.recyclerView.oO0O0.targetPosition = -1;
            this.targetView = null;
            this.targetPosition = -1;
            this.hasPendingStart = false;
            // The notification must come before the next line, which sets layoutManager to null.
            this.layoutManager.onSmoothScrollerStopped(this);
            this.layoutManager = null;
            this.recyclerView = null;
        }
    }
}
