/*
 * Runnable that pushes a progress code and label onto a ProgressBubbleView, taking the Activity
 * and the view from the holder's first and second fields.
 */
package app.core;

import android.app.Activity;

public final class DelayedDispatch implements Runnable {
    public final int mode;
    public final EventRouter holder;
    public final String message;
    public final int code;

    public DelayedDispatch(EventRouter holder, int code, String message, int mode) {
        this.mode = mode;
        this.holder = holder;
        this.code = code;
        this.message = message;
    }

    @Override
    public final void run() {
        EventRouter holder = this.holder;
        Activity activity = (Activity) holder.first;
        ProgressBubbleView progressBubbleView = (ProgressBubbleView) holder.second;
        // An activity that is finishing or destroyed gets no update, so a view of a closing screen
        // is left alone.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        progressBubbleView.setProgressWithLabel(code, message);
    }
}
