package app.core;

/**
 * Keeps the chosen NTP sample (an AtomicReference to a long[8]) once TrueTime has synced.
 */
public final class TimeKeeper {
    public Object ntpResult;
}
