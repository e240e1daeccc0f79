/*
 * Plain mutable holder of ping bookkeeping: identifiers, nanosecond timestamps, counters and a
 * state code, with no behaviour of its own.
 */
package app.core;

public final class PingStats {
    public String clientId;
    public long createdAtNanos;
    public String label;
    public long lastPongNanos;
    public long lastRttNanos;
    public int missedPings;
    public String protocolVersion;
    public String remoteAddress;
    public int retryCount;
    public int sequenceNumber;
    public long sentAtNanos;
    public String sessionName;
    public int state;
    public long timeoutNanos;
}
