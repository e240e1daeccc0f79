package app.core;

/**
 * Pool settings of an {@link HttpClient}: how many idle connections stay open and for how many minutes.
 * The connections themselves are kept by HttpURLConnection's keep-alive cache.
 */
public final class ConnectionPoolSettings {
    public final int maxIdleConnections;
    public final long keepAliveMinutes;

    public ConnectionPoolSettings(int maxIdleConnections, long keepAliveMinutes) {
        if (keepAliveMinutes <= 0) {
            throw new IllegalArgumentException("keepAliveDuration <= 0: " + keepAliveMinutes);
        }
        this.maxIdleConnections = maxIdleConnections;
        this.keepAliveMinutes = keepAliveMinutes;
    }
}
