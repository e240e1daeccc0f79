/*
 * Runnable that delivers a job's outcome to one request while holding the request's lock and then
 * the job's monitor. Mode 0 reports a failure using the job's decoder; any other mode hands over
 * the job's listener together with its retries and started values. Either path delivers only while
 * the request is still registered as a callback on the job, and the job is released afterwards
 * whether or not anything was delivered.
 */
package app.core;

public final class ConnectionCloseTask implements Runnable {
    public final int mode;
    public final EngineJob connection;
    public final ResourceRequest session;

    public ConnectionCloseTask(EngineJob engineJob, ResourceRequest resourceRequest, int i) {
        this.mode = i;
        this.connection = engineJob;
        this.session = resourceRequest;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                ResourceRequest resourceRequest = this.session;
                // Fails fast if the request was recycled, before any of its state is touched.
                resourceRequest.stateVerifier.throwIfRecycled();
                // Both branches take the request lock before the job monitor; keeping one order
                // for the nested locks matters if either branch is changed.
                synchronized (resourceRequest.lock) {
                    synchronized (this.connection) {
                        // A fresh entry with the same request and executor serves as the lookup
                        // key, so membership relies on entry equality rather than identity.
                        if (this.connection.callbacks.items.contains(new CallbackEntry(this.session, ArrayUtils.directExecutor))) {
                            EngineJob engineJob = this.connection;
                            ResourceRequest resourceRequest2 = this.session;
                            try {
                                resourceRequest2.onLoadFailed(engineJob.decoder, 5);
                            } catch (Throwable th) {
                                // Any throwable from the callback is rethrown wrapped, which exits
                                // both synchronized blocks before release runs.
                                throw new WrappedException(th);
                            }
                        }
                        this.connection.release();
                    }
                }
                return;
            default:
                ResourceRequest resourceRequest3 = this.session;
                resourceRequest3.stateVerifier.throwIfRecycled();
                synchronized (resourceRequest3.lock) {
                    synchronized (this.connection) {
                        if (this.connection.callbacks.items.contains(new CallbackEntry(this.session, ArrayUtils.directExecutor))) {
                            // The listener is acquired before onResourceReady receives it.
                            this.connection.listener.acquire();
                            EngineJob engineJob2 = this.connection;
                            ResourceRequest resourceRequest4 = this.session;
                            try {
                                resourceRequest4.onResourceReady(engineJob2.listener, engineJob2.retries, engineJob2.started);
                            } catch (Throwable th2) {
                                throw new WrappedException(th2);
                            }
                            // Only the success path removes the request from the job's callbacks
                            // here.
                            this.connection.removeCallback(this.session);
                        }
                        this.connection.release();
                    }
                }
                return;
        }
    }
}
