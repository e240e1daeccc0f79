/*
 * Lifecycle observer that gives the activity's platform back-invoked dispatcher to the host when
 * the creation event arrives.
 */
package app.core;

import android.os.Build;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/** Once the activity is created (kind 0), its back dispatcher takes the system's back-invoked dispatcher (API 33+). */
public final class ComponentEventHandler implements LifecycleEventObserver {
    public final int kind;
    public final Host host;
    public final ComponentActivity activity;

    public ComponentEventHandler(int kind, Host host, ComponentActivity activity) {
        this.kind = kind;
        this.host = host;
        this.activity = activity;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // getOnBackInvokedDispatcher exists only from API 33, so older devices skip the call.
        // Other events are ignored, so the hand-off happens once per creation.
        if (event == Lifecycle.Event.ON_CREATE && Build.VERSION.SDK_INT >= 33) {
            host.setOnBackInvokedDispatcher(activity.getOnBackInvokedDispatcher());
        }
    }
}
