/*
 * Pairs a throwable with a handled flag kept as a volatile int, 1 or 0, so HANDLED_UPDATER can
 * change it atomically; toString shows the class name and throwable.
 */
package app.core;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public class ThrowableHolder {
    public static final AtomicIntegerFieldUpdater HANDLED_UPDATER = AtomicIntegerFieldUpdater.newUpdater(ThrowableHolder.class, "_handled$volatile");
    public final Throwable throwable;
    private volatile int _handled$volatile;

    public ThrowableHolder(Throwable cause, boolean isHandled) {
        throwable = cause;
        _handled$volatile = isHandled ? 1 : 0;
    }

    @Override
    public final String toString() {
        return getClass().getSimpleName() + "[" + throwable + "]";
    }
}
