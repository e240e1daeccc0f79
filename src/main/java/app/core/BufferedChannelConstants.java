/*
 * Holds shared constants for a buffered channel and one helper that resumes a suspended waiter
 * with a value. The marker states are separate CompletionState instances, each carrying its own
 * name. The helper retries a compare-and-set on the waiter's state field until it either installs
 * a resumed state or finds the waiter no longer in a ConnectionState.
 */
package app.core;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public abstract class BufferedChannelConstants {
    public static final ChannelSegment emptyBufferSegment = new ChannelSegment(-1L, null, null, 0);
    /**
     * Both tuning values are read once, at class initialisation, through
     * FavoritesStore.getIntProperty under coroutines property names; being static final, later
     * changes to the source have no effect.
     */
    public static final int expandWaitIterations = FavoritesStore.getIntProperty(10000, 12, "kotlinx.coroutines.bufferedChannel.expandBufferCompletionWaitIterations");
    public static final int segmentSize = FavoritesStore.getIntProperty(32, 12, "kotlinx.coroutines.bufferedChannel.segmentSize");
    public static final CompletionState BUFFERED = new CompletionState("BUFFERED", 7);
    public static final CompletionState SHOULD_BUFFER = new CompletionState("SHOULD_BUFFER", 7);
    public static final CompletionState S_RESUMING_BY_RCV = new CompletionState("S_RESUMING_BY_RCV", 7);
    public static final CompletionState RESUMING_BY_EB = new CompletionState("RESUMING_BY_EB", 7);
    public static final CompletionState POISONED = new CompletionState("POISONED", 7);
    public static final CompletionState DONE_RCV = new CompletionState("DONE_RCV", 7);
    public static final CompletionState INTERRUPTED_SEND = new CompletionState("INTERRUPTED_SEND", 7);
    public static final CompletionState INTERRUPTED_RCV = new CompletionState("INTERRUPTED_RCV", 7);
    public static final CompletionState CHANNEL_CLOSED = new CompletionState("CHANNEL_CLOSED", 7);
    public static final CompletionState SUSPEND = new CompletionState("SUSPEND", 7);
    public static final CompletionState SUSPEND_NO_WAITER = new CompletionState("SUSPEND_NO_WAITER", 7);
    public static final CompletionState FAILED = new CompletionState("FAILED", 7);
    public static final CompletionState NO_RECEIVE_RESULT = new CompletionState("NO_RECEIVE_RESULT", 7);
    public static final CompletionState NO_CLOSE_CAUSE = new CompletionState("NO_CLOSE_CAUSE", 7);

    public static final boolean trySendInternal(CancellableWaiter waiter, Object obj, CancellationCallback callback) {
        // A waiter that is not a ByteBuffer2 fails here with ClassCastException, and a null one
        // fails on getClass with NullPointerException.
        ByteBuffer2 byteBuffer2 = (ByteBuffer2) waiter;
        byteBuffer2.getClass();
        CompletionState token = FavoritesStore.resumeToken;
        AtomicReferenceFieldUpdater atomicReferenceFieldUpdater = ByteBuffer2.stateUpdater;
        retry:
        while (true) {
            Object obj2 = atomicReferenceFieldUpdater.get(byteBuffer2);
            // Any state that is not a ConnectionState ends the attempt: token becomes null and the
            // method returns false without changing the waiter.
            if (!(obj2 instanceof ConnectionState)) {
                token = null;
                break;
            }
            // The resumed state is built once per observed state; if another thread changes the
            // field, the outer loop rebuilds it from the new value.
            Object newState = ByteBuffer2.resumedState((ConnectionState) obj2, obj, byteBuffer2.resumeMode, callback);
            do {
                // compareAndSet may fail while the field still holds obj2, so the inner loop
                // retries with the same newState; only a real change of state sends control back
                // to re-read.
                if (atomicReferenceFieldUpdater.compareAndSet(byteBuffer2, obj2, newState)) {
                    if (!byteBuffer2.isReusable()) {
                        // detachChild runs only after the successful swap and before the resume is
                        // dispatched.
                        byteBuffer2.detachChild();
                    }
                    break retry;
                }
            } while (atomicReferenceFieldUpdater.get(byteBuffer2) == obj2);
        }
        if (token != null) {
            // Reached only after a successful swap, since the other exit sets token to null.
            byteBuffer2.dispatchResume(byteBuffer2.resumeMode);
            return true;
        }
        return false;
    }
}
