/*
 * Runnable that delivers one DRM session event to a listener through its dispatcher. eventType
 * selects which of four static dispatcher calls runs when the task executes, so the call can be
 * posted to another thread or handler.
 */
package app.core;

import androidx.media3.exoplayer.drm.DrmSessionEventListener;

public final class DrmEventRunnable implements Runnable {

    public final DrmSessionEventListener.EventDispatcher dispatcher;

    public final DrmSessionEventListener listener;

    public final int eventType;

    public DrmEventRunnable(DrmSessionEventListener.EventDispatcher dispatcher, DrmSessionEventListener listener, int eventType) {
        this.eventType = eventType;
        this.dispatcher = dispatcher;
        this.listener = listener;
    }

    @Override
    public final void run() {
        // Codes 0, 1 and 2 map to their own calls; any other value, negative included, falls to
        // the default call.
        switch (eventType) {
            case 0:
                DrmSessionEventListener.EventDispatcher.O0Oo(dispatcher, listener);
                break;
            case 1:
                DrmSessionEventListener.EventDispatcher.Oo0O(dispatcher, listener);
                break;
            case 2:
                DrmSessionEventListener.EventDispatcher.Ooo0(dispatcher, listener);
                break;
            default:
                DrmSessionEventListener.EventDispatcher.Oo0o(dispatcher, listener);
        }
    }
}
