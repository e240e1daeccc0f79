/*
 * Ping task for a ConnectionSession. It sends a new ping only after every earlier ping has been
 * answered, by scheduling a ConnectionTask on the connection's task queue.
 */
package app.core;

import java.net.SocketTimeoutException;

public final class PingTimeoutTask extends PingTask {
    public final ConnectionSession session;

    public PingTimeoutTask(ConnectionSession session) {
        this.session = session;
    }

    @Override
    public final void sendPing() {
        this.session.closeLater(9);
        final PingState pingState = this.session.connection;
        synchronized (pingState) {
            // A ping is still unanswered, so no new one is sent and the counters stay unchanged.
            if (pingState.pongsReceived < pingState.pingsSent) {
                return;
            }
            pingState.pingsSent++;
            // The pong deadline is set one second after the send.
            pingState.pongDeadlineNanos = System.nanoTime() + 1000000000;
        }
        TaskExecutor taskExecutor = pingState.taskQueue;
        final String taskName = StringHelper.concat(new StringBuilder(), pingState.name, " ping");
        taskExecutor.schedule(new ConnectionTask(taskName, pingState, 0), 0L);
    }

    public final void throwIfTimedOut() throws SocketTimeoutException {
        // When exit() from PingTask reports true, callers get a SocketTimeoutException.
        if (exit()) {
            throw new SocketTimeoutException("timeout");
        }
    }
}
