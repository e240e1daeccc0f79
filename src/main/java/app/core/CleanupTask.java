/*
 * Runs one of three scheduled jobs, chosen by kind, and computeId returns a value that says when
 * it should run again. Kind 0 asks a LoadManager's writer to write and passes a write failure to
 * fail. Kind 1 sweeps a ConnectionPool and evicts at most one idle connection per run. Any other
 * kind invokes a Producer. Only the pool sweep computes a delay, in nanoseconds; the other kinds
 * always return -1.
 */
package app.core;

import java.io.IOException;
import java.net.Socket;
import java.util.Iterator;

public final class CleanupTask extends NamedEntry {
    /**
     * Selects the branch in computeId: 0, 1, or any other value for the default.
     */
    public final int kind;
    /**
     * Cast in computeId to the type the kind expects, so a mismatched pair fails with
     * ClassCastException only when the task runs.
     */
    public final Object target;

    public CleanupTask(String str, Object target, int kind) {
        super(str, true);
        this.kind = kind;
        this.target = target;
    }

    /**
     * Shortcut for the pool sweep, with kind fixed to 1.
     */
    public CleanupTask(ConnectionPool connectionPool, String str) {
        super(str, true);
        this.kind = 1;
        this.target = connectionPool;
    }

    @Override
    public final long computeId() {
        RealConnection realConnection;
        long j;
        switch (this.kind) {
            case 0:
                LoadManager loadManager = (LoadManager) this.target;
                loadManager.getClass();
                try {
                    loadManager.writer.write(2, 0, false);
                } catch (IOException e) {
                    loadManager.fail(2, 2, e);
                }
                return -1L;
            case 1:
                // Finds the longest-idle connection and evicts it once it is past keep-alive or over the idle limit
                ConnectionPool connectionPool = (ConnectionPool) this.target;
                // One timestamp is shared by every connection in the scan, so the idle ages
                // compare consistently and the recheck at eviction can match it exactly.
                long jNanoTime = System.nanoTime();
                Iterator it = connectionPool.connections.iterator();
                RealConnection realConnection2 = null;
                // i counts connections still in use and i2 counts idle ones; j2 starts at
                // Long.MIN_VALUE so the first idle connection always becomes the candidate.
                int i = 0;
                int i2 = 0;
                long j2 = Long.MIN_VALUE;
                while (it.hasNext()) {
                    RealConnection realConnection3 = (RealConnection) it.next();
                    Preconditions.checkNotNullExpressionValue("connection", realConnection3);
                    synchronized (realConnection3) {
                        if (connectionPool.pruneAndGetAllocationCount(realConnection3, jNanoTime) > 0) {
                            i++;
                        } else {
                            i2++;
                            long j3 = jNanoTime - realConnection3.idleAtNanos;
                            if (j3 > j2) {
                                realConnection2 = realConnection3;
                                j2 = j3;
                            }
                        }
                    }
                }
                long j4 = connectionPool.keepAliveDurationNanos;
                // Example: a keep-alive of 300 s, a longest idle time of 120 s and two idle
                // connections under a limit of five give a wait of 180 s in nanoseconds. With only
                // busy connections it waits a full keep-alive, and with no connections it returns
                // -1.
                if (j2 < j4 && i2 <= connectionPool.maxIdleConnections) {
                    if (i2 > 0) {
                        realConnection = realConnection2;
                        j = j4 - j2;
                    } else if (i > 0) {
                        realConnection = realConnection2;
                        j = j4;
                    } else {
                        realConnection = realConnection2;
                        j = -1;
                    }
                } else {
                    // With a non-negative idle limit this branch needs at least one idle
                    // connection, so the candidate is set.
                    Preconditions.checkNotNull(realConnection2);
                    synchronized (realConnection2) {
                        // If the candidate gained an allocation or its idle timestamp moved since
                        // the scan, nothing is evicted and 0 asks for an immediate rerun.
                        if (!realConnection2.allocations.isEmpty() || realConnection2.idleAtNanos + j2 != jNanoTime) {
                            return 0L;
                        }
                        realConnection2.noNewExchanges = true;
                        connectionPool.connections.remove(realConnection2);
                        realConnection = realConnection2;
                    }
                    // The socket is closed after the lock is released, and 0 is returned so the
                    // sweep runs again at once to look for more evictions.
                    Socket socket = realConnection.socket;
                    Preconditions.checkNotNull(socket);
                    Bytes.closeQuietly(socket);
                    j = 0;
                    if (connectionPool.connections.isEmpty()) {
                        connectionPool.cleanupQueue.trigger();
                    }
                }
                return j;
            default:
                ((Producer) this.target).invoke();
                return -1L;
        }
    }
}
