package app.core;

import android.view.Choreographer;

/** Runs a runnable on the next display frame. */
public final class FrameCallbackAdapter implements Choreographer.FrameCallback {
    public final Runnable runnable;

    public FrameCallbackAdapter(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public final void doFrame(long frameTimeNanos) {
        runnable.run();
    }
}
