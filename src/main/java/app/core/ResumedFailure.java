/*
 * A ThrowableHolder carrying a cause and a handled flag, plus an int flag that a shared static
 * field updater changes atomically.
 */
package app.core;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class ResumedFailure extends ThrowableHolder {

        /**
         * The name string must match the volatile field exactly and the field must stay a volatile
         * int, or building the updater throws during class initialization.
         */
        public static final AtomicIntegerFieldUpdater resumedUpdater =
                AtomicIntegerFieldUpdater.newUpdater(ResumedFailure.class, "_resumed$volatile");

        public ResumedFailure(ByteBuffer2 owner, Throwable cause, boolean handled) {
            super(cause, handled);
        }

        // Looked up by name through resumedUpdater.
        private volatile int _resumed$volatile = 0;

    }
