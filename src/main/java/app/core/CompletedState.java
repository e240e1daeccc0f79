/*
 * Immutable record of a finished continuation: its result plus an optional cancellation handler,
 * cancellation callback, idempotent-resume token and cancellation cause. The bitmask constructor
 * and copy build instances where selected fields are dropped or kept. equals, hashCode and
 * toString each cover all five fields.
 */
package app.core;

import java.util.concurrent.CancellationException;

public final class CompletedState {
    public final Object result;
    public final CancellationHandler cancelHandler;
    public final CancelCallback onCancellation;
    public final Object idempotentResume;
    public final Throwable cancelCause;

    public CompletedState(Object result, CancellationHandler cancelHandler, CancelCallback onCancellation, Object idempotentResume, Throwable cancelCause) {
        this.result = result;
        this.cancelHandler = cancelHandler;
        this.onCancellation = onCancellation;
        this.idempotentResume = idempotentResume;
        this.cancelCause = cancelCause;
    }

    /**
     * Bit 2 of i keeps the source's handler instead of the passed one, and bit 16 keeps its cause
     * instead of the passed exception. Result, callback and token always come from the source.
     * Example: i = 18 returns a field-for-field copy, while i = 0 swaps in both arguments.
     */
    public static CompletedState copy(CompletedState completedState, CancellationHandler cancelHandler, CancellationException cancellationException, int i) {
        Object result = completedState.result;
        if ((i & 2) != 0) {
            cancelHandler = completedState.cancelHandler;
        }
        CancellationHandler handler = cancelHandler;
        CancelCallback cancelCallback = completedState.onCancellation;
        Object idempotentResume = completedState.idempotentResume;
        Throwable cause = cancellationException;
        if ((i & 16) != 0) {
            cause = completedState.cancelCause;
        }
        return new CompletedState(result, handler, cancelCallback, idempotentResume, cause);
    }

    /**
     * Bits of i null out arguments: 2 drops the handler, 4 drops the callback and 16 drops the
     * exception; idempotentResume is always null here. For example, i = 6 keeps only the result
     * and the exception.
     */
    public CompletedState(Object result, CancellationHandler cancelHandler, CancelCallback cancelCallback, CancellationException cancellationException, int i) {
        this(result, (i & 2) != 0 ? null : cancelHandler, (i & 4) != 0 ? null : cancelCallback, null, (i & 16) != 0 ? null : cancellationException);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CompletedState)) {
            return false;
        }
        CompletedState completedState = (CompletedState) obj;
        if (!Preconditions2.areEqual(this.result, completedState.result) || !Preconditions2.areEqual(this.cancelHandler, completedState.cancelHandler) || !Preconditions2.areEqual(this.onCancellation, completedState.onCancellation) || !Preconditions2.areEqual(this.idempotentResume, completedState.idempotentResume) || !Preconditions2.areEqual(this.cancelCause, completedState.cancelCause)) {
            return false;
        }
        return true;
    }

    /**
     * Folds the five fields in declaration order with multiplier 31, counting null as 0, so the
     * same field values always give the same hash.
     */
    public final int hashCode() {
        Object value = this.result;
        int hashCode = (value == null ? 0 : value.hashCode()) * 31;
        CancellationHandler cancelHandler = this.cancelHandler;
        int hashCode2 = (hashCode + (cancelHandler == null ? 0 : cancelHandler.hashCode())) * 31;
        CancelCallback cancelCallback = this.onCancellation;
        int hashCode3 = (hashCode2 + (cancelCallback == null ? 0 : cancelCallback.hashCode())) * 31;
        Object resume = this.idempotentResume;
        int hashCode4 = (hashCode3 + (resume == null ? 0 : resume.hashCode())) * 31;
        Throwable cause = this.cancelCause;
        return hashCode4 + (cause != null ? cause.hashCode() : 0);
    }

    public final String toString() {
        return "CompletedContinuation(result=" + this.result + ", cancelHandler=" + this.cancelHandler + ", onCancellation=" + this.onCancellation + ", idempotentResume=" + this.idempotentResume + ", cancelCause=" + this.cancelCause + ')';
    }
}
