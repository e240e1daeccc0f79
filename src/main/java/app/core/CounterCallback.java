/*
 * Counts down the pending results of an ActionBase. Each result detaches this listener from its
 * event, and when pendingCount reaches zero every FinishCallback is notified and running is
 * cleared.
 */
package app.core;

import java.util.ArrayList;

public final class CounterCallback implements ResultListener {
    public final ActionBase owner;

    public CounterCallback(ActionBase owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(AnimationEvent event) {
        // Detach from the event without shifting the positions of the other listeners.
        ArrayList eventListeners = event.listeners;
        int index = eventListeners.indexOf(this);
        if (index >= 0) {
            eventListeners.set(index, null);
        }
        ActionBase action = this.owner;
        // The count drops on every call, so a repeated result counts twice. Callbacks fire only
        // when it lands exactly on zero.
        if (--action.pendingCount == 0) {
            ArrayList listeners = (ArrayList) action.callbacks;
            int size = listeners.size();
            for (int i = 0; i < size; i++) {
                ((FinishCallback) listeners.get(i)).onFinished();
            }
            action.running = false;
        }
    }
}
