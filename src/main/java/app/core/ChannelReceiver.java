/*
 * Pulls elements from a ChannelImpl by claiming cells: receive bumps the channel's shared receive
 * counter, maps it to a segment and cell index, and asks the channel to take that cell's element.
 * A taken element is cached in state and true is returned, while a closed channel yields false or
 * throws its close cause. When the cell has nothing yet, receive builds or reuses a waiter, stores
 * it in handler, offers this receiver to the cell, and returns the waiter's awaited result.
 * onEvent relays cell events to that stored waiter.
 */
package app.core;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * Receives elements of a channel one at a time. {@link #receive} tells whether
 * another element is available and suspends while none is ready yet.
 */
public final class ChannelReceiver implements EventCallback {

    public final ChannelImpl channel;
    /**
     * The waiter of a suspended receive. It is set before the cell is offered this receiver and
     * cleared whenever receive resumes the waiter itself.
     */
    public ByteBuffer2 handler;

    public ChannelReceiver(final ChannelImpl channel) {
        this.channel = channel;
    }

    /**
     * Passes segment and index on to the current waiter, if any; receive calls this right after a
     * cell accepts this receiver as its waiter.
     */
    @Override
    public final void onEvent(final ChannelSegment segment, final int index) {
        final ByteBuffer2 h = this.handler;
        if (h != null) {
            h.onEvent(segment, index);
        }
    }

    /**
     * Holds NO_RECEIVE_RESULT before any element, the received element after a successful read, or
     * CHANNEL_CLOSED once close is seen. While it holds an element, receive returns true without
     * touching the channel.
     */
    public Object state = BufferedChannelConstants.NO_RECEIVE_RESULT;

    public final Object receive(final SuspendFrame frame) {
        try {
            Object current = this.state;
            CompletionState noResult = BufferedChannelConstants.NO_RECEIVE_RESULT;
            boolean hasElement = true;
            // Only the two marker values start a new receive. CHANNEL_CLOSED is checked again, so
            // a closed channel keeps returning false or throwing its cause.
            if (current == noResult || current == BufferedChannelConstants.CHANNEL_CLOSED) {
                AtomicReferenceFieldUpdater segmentUpdater = BaseChannel.receiveSegmentUpdater;
                BaseChannel core = this.channel;
                ChannelSegment channelSegment = (ChannelSegment) segmentUpdater.get(core);
                while (true) {
                    // A closed channel ends the loop: a stored close cause is thrown, and
                    // otherwise receive returns false.
                    if (core.isClosedForReceive(BaseChannel.stateUpdater.get(core), true)) {
                        this.state = BufferedChannelConstants.CHANNEL_CLOSED;
                        Throwable cause = (Throwable) BaseChannel.closeCauseUpdater.get(core);
                        if (cause != null) {
                            int marker = ErrorRecovery.marker;
                            throw cause;
                        }
                        hasElement = false;
                        break;
                    }
                    // Each attempt claims a new cell, and the counter value splits into a segment
                    // id and an index. With a segment size of 32, counter 70 maps to segment 2,
                    // index 6.
                    long andIncrement = BaseChannel.receiveCounterUpdater.getAndIncrement(core);
                    long segmentSize = BufferedChannelConstants.segmentSize;
                    long segmentId = andIncrement / segmentSize;
                    int index = (int) (andIncrement % segmentSize);
                    ChannelSegment segment;
                    if (channelSegment.id != segmentId) {
                        // If the segment can't be found, the claimed counter value is dropped and
                        // the loop claims another, starting again from the same segment.
                        segment = core.findSegmentReceive(segmentId, channelSegment);
                        if (segment == null) {
                            continue;
                        }
                    } else {
                        segment = channelSegment;
                    }
                    // The first try passes no waiter, so a suspension comes back as
                    // SUSPEND_NO_WAITER, and a plain SUSPEND is treated as impossible.
                    Object result = core.updateCellReceive(segment, index, andIncrement, null);
                    if (result == BufferedChannelConstants.SUSPEND) {
                        throw new IllegalStateException("unreachable");
                    }
                    // On FAILED the cell gives nothing. The segment's cleanup runs when the
                    // counter is below the senders counter, and the loop continues from this
                    // segment.
                    if (result == BufferedChannelConstants.FAILED) {
                        if (andIncrement < core.getSendersCounter()) {
                            segment.cleanup();
                        }
                        channelSegment = segment;
                        continue;
                    }
                    if (result == BufferedChannelConstants.SUSPEND_NO_WAITER) {
                        // The waiter wraps the intercepted continuation, and any continuation that
                        // is not releasable gets a new waiter at once.
                        Continuation intercepted = Preconditions2.intercepted(frame);
                        ByteBuffer2 waiter;
                        if (intercepted instanceof ReleasableContinuation) {
                            ReleasableContinuation releasable = (ReleasableContinuation) intercepted;
                            CompletionState claimed = BitMath.UNDEFINED;
                            AtomicReferenceFieldUpdater reusableUpdater = ReleasableContinuation.continuationUpdater;
                            // Try to reuse a waiter already held by the continuation.
                            while (true) {
                                // The slot is claimed by swapping in UNDEFINED. An empty slot is
                                // set to UNDEFINED and a new waiter is made, while a stored waiter
                                // is taken if its compare-and-set succeeds. UNDEFINED or a
                                // Throwable makes the loop read the slot again, and any other
                                // value throws.
                                Object reusable = reusableUpdater.get(releasable);
                                claim: {
                                    if (reusable != null) {
                                        if (reusable instanceof ByteBuffer2) {
                                            do {
                                                if (reusableUpdater.compareAndSet(releasable, reusable, claimed)) {
                                                    waiter = (ByteBuffer2) reusable;
                                                    break claim;
                                                }
                                            } while (reusableUpdater.get(releasable) == reusable);
                                        } else if (reusable != claimed && !(reusable instanceof Throwable)) {
                                            throw new IllegalStateException(("Inconsistent state " + reusable).toString());
                                        }
                                        continue;
                                    }
                                    reusableUpdater.set(releasable, claimed);
                                    waiter = null;
                                }
                                if (waiter != null) {
                                    AtomicReferenceFieldUpdater waiterStateUpdater = ByteBuffer2.stateUpdater;
                                    Object waiterState = waiterStateUpdater.get(waiter);
                                    // A reused waiter that already completed with an idempotent
                                    // resume token is cancelled and replaced. Otherwise its
                                    // decision and state fields are reset to their active values
                                    // so it can wait again.
                                    if (waiterState instanceof CompletedState && ((CompletedState) waiterState).idempotentResume != null) {
                                        waiter.cancelWaiter();
                                        waiter = null;
                                    } else {
                                        ByteBuffer2.decisionUpdater.set(waiter, 536870911);
                                        waiterStateUpdater.set(waiter, ActiveState.INSTANCE);
                                    }
                                    if (waiter != null) {
                                        break;
                                    }
                                }
                                waiter = new ByteBuffer2(2, intercepted);
                                break;
                            }
                        } else {
                            waiter = new ByteBuffer2(1, intercepted);
                        }
                        suspend: {
                            try {
                                // handler is stored before the cell is offered this receiver, so
                                // onEvent can relay the SUSPEND position to the waiter.
                                this.handler = waiter;
                                Object suspendResult = core.updateCellReceive(segment, index, andIncrement, this);
                                if (suspendResult == BufferedChannelConstants.SUSPEND) {
                                    onEvent(segment, index);
                                } else {
                                    Boolean resumeValue;
                                    // After a failed cell, the loop repeats the claim and update
                                    // with this receiver as waiter. A close resumes the waiter
                                    // with false, or with a failure that carries the close cause.
                                    if (suspendResult == BufferedChannelConstants.FAILED) {
                                        if (andIncrement < core.getSendersCounter()) {
                                            segment.cleanup();
                                        }
                                        ChannelSegment retrySegment = (ChannelSegment) BaseChannel.receiveSegmentUpdater.get(core);
                                        while (true) {
                                            if (core.isClosedForReceive(BaseChannel.stateUpdater.get(core), true)) {
                                                ByteBuffer2 pending = this.handler;
                                                Preconditions2.checkContinuation(pending);
                                                this.handler = null;
                                                this.state = BufferedChannelConstants.CHANNEL_CLOSED;
                                                Throwable closeCause = (Throwable) BaseChannel.closeCauseUpdater.get(core);
                                                if (closeCause == null) {
                                                    pending.resumeWith(Boolean.FALSE);
                                                    break suspend;
                                                }
                                                pending.resumeWith(BitMath.toFailure(closeCause));
                                                break suspend;
                                            }
                                            long retryIncrement = BaseChannel.receiveCounterUpdater.getAndIncrement(core);
                                            long retrySize = BufferedChannelConstants.segmentSize;
                                            long retryId = retryIncrement / retrySize;
                                            int retryIndex = (int) (retryIncrement % retrySize);
                                            ChannelSegment nextSegment;
                                            if (retrySegment.id != retryId) {
                                                nextSegment = core.findSegmentReceive(retryId, retrySegment);
                                                if (nextSegment == null) {
                                                    continue;
                                                }
                                            } else {
                                                nextSegment = retrySegment;
                                            }
                                            Object retryResult = core.updateCellReceive(nextSegment, retryIndex, retryIncrement, this);
                                            if (retryResult == BufferedChannelConstants.SUSPEND) {
                                                onEvent(nextSegment, retryIndex);
                                                break suspend;
                                            }
                                            if (retryResult == BufferedChannelConstants.FAILED) {
                                                if (retryIncrement < core.getSendersCounter()) {
                                                    nextSegment.cleanup();
                                                }
                                                retrySegment = nextSegment;
                                                continue;
                                            }
                                            // With a waiter passed, SUSPEND_NO_WAITER is not a
                                            // valid answer.
                                            if (retryResult == BufferedChannelConstants.SUSPEND_NO_WAITER) {
                                                throw new IllegalStateException("unexpected");
                                            }
                                            nextSegment.cleanup();
                                            this.state = retryResult;
                                            this.handler = null;
                                            resumeValue = Boolean.TRUE;
                                            break;
                                        }
                                    } else {
                                        // An element arrived between the two updates, so it is
                                        // cached and the waiter is resumed at once instead of
                                        // waiting.
                                        segment.cleanup();
                                        this.state = suspendResult;
                                        this.handler = null;
                                        resumeValue = Boolean.TRUE;
                                    }
                                    // Both paths that reach this call set resumeValue to TRUE.
                                    waiter.resumeWithMode(resumeValue, waiter.resumeMode, null);
                                }
                            } catch (Throwable failure) {
                                // Any throwable during registration runs the waiter's onFailure
                                // before it propagates.
                                waiter.onFailure();
                                throw failure;
                            }
                        }
                        // Returns the waiter's outcome, either already set above or set once a
                        // later cell event completes it.
                        Object awaited = waiter.awaitResult();
                        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                        return awaited;
                    }
                    // The element was taken without suspending: the cell is cleaned up, the
                    // element is cached in state, and true is returned.
                    segment.cleanup();
                    this.state = result;
                    break;
                }
            }
            return hasElement;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes the cast unchecked, so checked throwables pass without a throws clause;
        // the return type only lets callers write throw.
        throw (T) thrown;
    }
}
