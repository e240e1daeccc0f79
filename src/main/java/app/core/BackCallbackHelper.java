/*
 * Registers a single back-invocation callback on the dispatcher found from a given view, and later
 * unregisters it. The callback field holds the registered instance, so register does nothing while
 * one is held, and unregister must run before a new handler can be registered.
 */
package app.core;

import android.view.View;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import java.util.Objects;

public class BackCallbackHelper {
    public OnBackInvokedCallback callback;

    public OnBackInvokedCallback createCallback(ActionCallback2 callback) {
        Objects.requireNonNull(callback);

        return new BackCallback(1,callback);
    }

    public void register(ActionCallback2 callback, View view, boolean highPriority) {
        if (this.callback == null) {
            OnBackInvokedDispatcher dispatcher = view.findOnBackInvokedDispatcher();
            if (dispatcher != null) {
                // High priority uses the overlay level, so this callback is offered the back event
                // before callbacks at default priority.
                int priority = highPriority ? OnBackInvokedDispatcher.PRIORITY_OVERLAY : OnBackInvokedDispatcher.PRIORITY_DEFAULT;
                this.callback = createCallback(callback);
                dispatcher.registerOnBackInvokedCallback(priority, this.callback);
            }
        }
    }

    public void unregister(View view) {
        if (this.callback != null) {
            OnBackInvokedDispatcher dispatcher = view.findOnBackInvokedDispatcher();
            if (dispatcher != null) {
                dispatcher.unregisterOnBackInvokedCallback(this.callback);
                this.callback = null;
            }
        }
    }
}
