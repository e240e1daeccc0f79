package app.core;

/** A connection's ping bookkeeping: pings sent, pongs back, when the next pong is due, and the queue that sends. */
public final class PingState {
    public final String name;
    public final TaskExecutor taskQueue;
    public long pingsSent;
    public long pongsReceived;
    public long pongDeadlineNanos;

    public PingState(String name, TaskExecutor taskQueue) {
        this.name = name;
        this.taskQueue = taskQueue;
    }
}
