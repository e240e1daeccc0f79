package app.core;

import com.google.android.gms.common.api.Status;

/**
 * A call queued for a client: it runs once the client is connected (state 1 while running, 2 when done)
 * and ends with a result or a failure.
 */
public abstract class ApiCall {
    public int state;
    public ContextHolder statusSink;
    public boolean requiresAccount;
    public Object failure;

    /** Takes what the call needs before it runs on a connected client. */
    public void prepare(ContextHolder statusSink, boolean requiresAccount) {
        this.statusSink = statusSink;
        this.requiresAccount = requiresAccount;
    }

    public abstract void execute(ApiClientManager manager) throws android.os.DeadObjectException;

    /** The features the call needs from the service; none by default. */
    public Feature[] getRequiredFeatures(ApiClientManager manager) {
        return new Feature[0];
    }

    public Feature[] getFeatures(ApiClientManager manager) {
        return getRequiredFeatures(manager);
    }

    /** Whether a call that failed for lack of a feature may wait for the service to offer it. */
    public boolean isRetryable(ApiClientManager manager) {
        return false;
    }

    public int getErrorCode(ApiClientManager manager) {
        return 0;
    }

    public void failWithStatus(Status status) {
        state = 2;
        failure = status;
    }

    public void failWith(Status status) {
        failWithStatus(status);
    }

    public void failWithException(Exception e) {
        state = 2;
        failure = e;
    }

    public void fail(Exception e) {
        failWithException(e);
    }
}
