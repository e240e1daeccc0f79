/*
 * Shares one WindowLayoutConsumer per activity among any number of layout callbacks, registering
 * that consumer with the WindowLayoutComponent only when the first callback for the activity
 * arrives. Two maps guarded by one lock link activities to consumers and callbacks to activities,
 * so show and dismiss always see them change together. dismiss finds the callback's activity,
 * removes the callback from that consumer's listener set under the consumer's own lock, and
 * unregisters the consumer from the component once its set is empty.
 */
package app.core;

import android.app.Activity;

import androidx.window.extensions.layout.WindowLayoutComponent;

import java.util.LinkedHashMap;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

public final class WindowLayoutAdapter implements AdDisplay {
    public final WindowLayoutComponent component;
    /**
     * Maps each callback to its activity, which is how dismiss finds the consumer holding it.
     */
    public final LinkedHashMap consumerToContext;
    /**
     * Maps each activity to the consumer created for it on its first show.
     */
    public final LinkedHashMap contextToConsumers;
    public final ReentrantLock lock;

    public WindowLayoutAdapter(WindowLayoutComponent component) {
        this.component = component;
        this.lock = new ReentrantLock();
        this.contextToConsumers = new LinkedHashMap();
        this.consumerToContext = new LinkedHashMap();
    }

    @Override // app.core.AdDisplay
    public final void show(Activity activity, DirectExecutor directExecutor, LayoutCallback layoutCallback) {
        PlatformKind platformKind;
        this.lock.lock();
        try {
            WindowLayoutConsumer windowLayoutConsumer = (WindowLayoutConsumer) this.contextToConsumers.get(activity);
            // An existing consumer only gains the callback; platformKind becoming non-null is what
            // skips the creation block below.
            if (windowLayoutConsumer != null) {
                windowLayoutConsumer.addListener(layoutCallback);
                this.consumerToContext.put(layoutCallback, activity);
                platformKind = PlatformKind.kindTwo;
            } else {
                platformKind = null;
            }
            if (platformKind == null) {
                // The callback is attached before the component registration, so it is already in
                // place if layout info arrives as soon as registration happens.
                WindowLayoutConsumer windowLayoutConsumer2 = new WindowLayoutConsumer(activity);
                this.contextToConsumers.put(activity, windowLayoutConsumer2);
                this.consumerToContext.put(layoutCallback, activity);
                windowLayoutConsumer2.addListener(layoutCallback);
                this.component.addWindowLayoutInfoListener(activity, windowLayoutConsumer2);
            }
            this.lock.unlock();
        } catch (Throwable th) {
            this.lock.unlock();
            throw th;
        }
    }

    @Override // app.core.AdDisplay
    public final void dismiss(ValueConsumer valueConsumer) {
        Preconditions2.checkNotNull("callback", valueConsumer);
        this.lock.lock();
        try {
            Activity activity = (Activity) this.consumerToContext.get(valueConsumer);
            // Callbacks that were never shown are ignored.
            if (activity != null) {
                WindowLayoutConsumer windowLayoutConsumer = (WindowLayoutConsumer) this.contextToConsumers.get(activity);
                if (windowLayoutConsumer != null) {
                    Set set = windowLayoutConsumer.listeners;
                    ReentrantLock reentrantLock = windowLayoutConsumer.lock;
                    reentrantLock.lock();
                    try {
                        set.remove(valueConsumer);
                    } finally {
                        reentrantLock.unlock();
                    }
                    // Checked after the consumer's lock is released, but the adapter lock is still
                    // held, so no show can add a listener in between.
                    if (set.isEmpty()) {
                        this.component.removeWindowLayoutInfoListener(windowLayoutConsumer);
                    }
                }
            }
        } finally {
            this.lock.unlock();
        }
    }
}
