package app.core;

/** The read and write timeouts of a call's exchange, in milliseconds. */
public final class Timeouts {
    public final long readTimeout;
    public final long writeTimeout;

    public Timeouts(long readTimeout, long writeTimeout) {
        this.readTimeout = readTimeout;
        this.writeTimeout = writeTimeout;
    }
}
