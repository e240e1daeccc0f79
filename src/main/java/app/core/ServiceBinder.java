/*
 * Binds and unbinds services with a fixed flag value, choosing the executor-based bindService
 * overload on API 29 and later when an executor is given.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.NoSuchElementException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

public final class ServiceBinder {
    public static final Object LOCK = new Object();
    public static volatile ServiceBinder instance;
    public final ConcurrentHashMap connections = new ConcurrentHashMap();

    public static final boolean bind(Context context, Intent intent, ServiceBinding binding, Executor executor) {
        if (executor == null) {
            executor = null;
        }
        if (Build.VERSION.SDK_INT >= 29 && executor != null) {
            return context.bindService(intent, 4225, executor, binding);
        }
        // Without an executor, or below API 29, the plain overload is used with the same flags.
        return context.bindService(intent, binding, 4225);
    }

    public final void unbind(Context context, ServiceBinding binding) {
        try {
            // Any of these three exceptions from unbindService is swallowed, so unbind never fails
            // for them.
            context.unbindService(binding);
        } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException ignored) {}
    }
}
