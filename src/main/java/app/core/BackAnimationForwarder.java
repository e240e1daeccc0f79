/*
 * Passes the platform predictive-back callbacks on to an ActionCallback2. Start and progress
 * events are wrapped in BackEventData and forwarded, cancel maps to onEnd, and invoke maps to
 * onStart. Start, progress and cancel are forwarded only while source.target is non-null;
 * onBackInvoked always forwards.
 */
package app.core;

import android.window.BackEvent;
import android.window.OnBackAnimationCallback;

public final class BackAnimationForwarder implements OnBackAnimationCallback {
    public final BackInvokedCallbackFactory source;
    public final ActionCallback2 callback;

    public BackAnimationForwarder(BackInvokedCallbackFactory source, ActionCallback2 callback) {
        this.source = source;
        this.callback = callback;
    }

    @Override
    public final void onBackCancelled() {
        if (source.target != null) {
            callback.onEnd();
        }
    }

    @Override
    public final void onBackInvoked() {
        callback.onStart();
    }

    @Override
    public final void onBackProgressed(BackEvent backEvent) {
        if (source.target != null) {
            BackEventData event = new BackEventData(backEvent);
            callback.onDeselected(event);
        }
    }

    @Override
    public final void onBackStarted(BackEvent backEvent) {
        if (source.target != null) {
            BackEventData event = new BackEventData(backEvent);
            callback.onSelected(event);
        }
    }
}
