package app.core;

import android.view.Choreographer;
import android.view.View;

/**
 * Redraws an animated view on every display frame while it is attached:
 * kind 0 SpinnerView (FzxActivity's overlay), kind 1 CircularProgressView, whose progress follows the clock
 * (one turn every ten seconds), and its step particles move and fade.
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
            CircularProgressView progressView = (CircularProgressView) view;
            progressView.progress = (frameTimeNanos / 1000000L) % 10000L;
            // the step particles (x bottom, y top, speed left/right, alpha width) fly out and fade
            for (Object item : progressView.dots) {
                Margins dot = (Margins) item;
                dot.bottom += dot.left;
                dot.top += dot.right;
                dot.width -= 8f;
                if (dot.width <= 0f) {
                    progressView.dots.remove(dot);
                }
            }
        }
        view.invalidate();
        Choreographer.getInstance().postFrameCallback(this);
    }
}
