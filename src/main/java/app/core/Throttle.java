package app.core;

import android.os.SystemClock;

/** Lets an action through at most once per interval. */
public final class Throttle {
    public final long intervalMillis;
    public long lastMillis = Long.MIN_VALUE / 2;

    public Throttle(long intervalMillis) {
        this.intervalMillis = intervalMillis;
    }

    /** True when the interval since the last accepted action has passed; that call then counts as the last. */
    public synchronized boolean tryAcquire() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastMillis < intervalMillis) {
            return false;
        }
        lastMillis = now;
        return true;
    }
}
