/*
 * Thread-safe lazy value that uses double-checked locking on a volatile field. getValue returns an
 * already set value without locking. Otherwise it locks, checks again, runs the producer once,
 * stores the result and drops the producer.
 */
package app.core;

import java.io.Serializable;

public final class SynchronizedLazy implements StartStrategy, Serializable {
    public Producer initializer;
    public volatile Object value;
    public final Object lock;

    public SynchronizedLazy(Producer producer) {
        Preconditions2.checkNotNullWithName("initializer", producer);
        this.initializer = producer;
        this.value = ClassNames.UNINITIALIZED;
        // The instance itself is the monitor, so outside code that synchronizes on this object
        // contends with initialization.
        this.lock = this;
    }

    @Override
    public final Object getValue() {
        ClassNames classNames;
        ClassNames classNames2;
        Object obj = this.value;
        classNames = ClassNames.UNINITIALIZED;
        classNames2 = ClassNames.UNINITIALIZED;
        if (obj != classNames2) {
            return obj;
        }
        // The second check inside the lock stops two racing threads from both running the
        // producer.
        synchronized (this.lock) {
            obj = this.value;
            if (obj == classNames) {
                Producer producer = this.initializer;
                Preconditions2.checkNotNull(producer);
                // If invoke throws, value stays uninitialized and the producer is kept, so a later
                // call retries.
                obj = producer.invoke();
                this.value = obj;
                // Cleared after success so the producer and anything it captures can be garbage
                // collected.
                this.initializer = null;
            }
        }
        return obj;
    }

    @Override
    public final String toString() {
        // Checks the sentinel first, so printing never triggers initialization.
        return this.value != ClassNames.UNINITIALIZED ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }
}
