package app.core;

import android.animation.ValueAnimator;
import android.view.Choreographer;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Drives the running springs frame by frame (TaskRunnable3 kind 2 is one frame): the running animations, the
 * start times of delayed ones, and the system's animator duration scale.
 */
public final class FrameScheduler {
    public final ArrayList animations = new ArrayList();
    public final HashMap delayedStartTimes = new HashMap();
    public boolean listDirty;
    public float durationScale = 1.0F;
    public final Dispatcher dispatcher = new Dispatcher(this);
    public final FrameCallbackProvider frameCallbackProvider = new FrameCallbackProvider();
    public final Runnable frameRunnable = new TaskRunnable3(2, this);
    public final DurationScaleListener durationScaleListener = new DurationScaleListener(this);

    /** Hands a frame back to its scheduler. */
    public static final class Dispatcher {
        public final Object owner;

        public Dispatcher(Object owner) {
            this.owner = owner;
        }
    }

    /** The choreographer the frames come from. */
    public static final class FrameCallbackProvider {
        public final Object choreographer = Choreographer.getInstance();
    }

    /** Follows the system's animator duration scale (API 33+). */
    public static final class DurationScaleListener {
        public final FrameScheduler scheduler;
        public ValueAnimator.DurationScaleChangeListener listener;

        public DurationScaleListener(FrameScheduler scheduler) {
            this.scheduler = scheduler;
        }

        public void register() {
            if (listener == null) {
                listener = scale -> scheduler.durationScale = scale;
                ValueAnimator.registerDurationScaleChangeListener(listener);
            }
        }

        public void unregister() {
            if (listener != null) {
                ValueAnimator.unregisterDurationScaleChangeListener(listener);
                listener = null;
            }
        }
    }
}
