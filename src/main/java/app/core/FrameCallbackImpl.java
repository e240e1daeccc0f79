package app.core;

import android.view.Choreographer;
import android.view.View;

/**
 * Redraws an animated view on every display frame while it is attached:
 * kind 0 SpinnerView (FzxActivity's overlay), kind 1 CircularProgressView, whose progress follows the clock
 * (one turn every ten seconds).
 */
public final class FrameCallbackImpl implements Choreographer.FrameCallback {
    public final View view;
    public final int kind;

    public FrameCallbackImpl(View view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final void doFrame(long frameTimeNanos) {
        if (!view.isAttachedToWindow()) {
            return;
        }
        if (kind == 1) {
            ((CircularProgressView) view).progress = (frameTimeNanos / 1000000L) % 10000L;
        }
        view.invalidate();
        Choreographer.getInstance().postFrameCallback(this);
    }
}
