/*
 * Holds the target, its property and the spring, plus the mutable state of one run; values reach
 * the target only through applyValue, and endAnimation takes this animator out of the shared
 * scheduler.
 */
package app.core;

import android.util.Property;

/** One spring animation of an object's float property; the shared FrameScheduler steps it each frame. */
public final class SpringAnimator {
    /**
     * Created on the first getScheduler call and shared by every instance.
     */
    private static FrameScheduler scheduler;

    public final Object target;
    public final Property<Object, Float> property;
    public final SpringSpec spring = new SpringSpec();
    public float value;
    public float velocity;
    public long lastFrameTime;
    public float pendingPosition = Float.MAX_VALUE;
    public boolean endRequested;
    public boolean running;

    public SpringAnimator(Object target, Property<Object, Float> property) {
        this.target = target;
        this.property = property;
    }

    public static FrameScheduler getScheduler() {
        if (scheduler == null) {
            scheduler = new FrameScheduler();
        }
        return scheduler;
    }

    public final void applyValue(float newValue) {
        property.set(target, newValue);
    }

    public final void endAnimation(boolean canceled) {
        running = false;
        lastFrameTime = 0L;
        FrameScheduler frames = getScheduler();
        int index = frames.animations.indexOf(this);
        if (index >= 0) {
            // The slot is set to null rather than removed, so the other entries keep their
            // positions; listDirty records that null slots now exist.
            frames.animations.set(index, null);
            frames.listDirty = true;
        }
        // Also drops any delayed start time recorded for this animator.
        frames.delayedStartTimes.remove(this);
    }
}
