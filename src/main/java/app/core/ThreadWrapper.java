/*
 * EventLoopBase that reports the thread given to its constructor as its thread.
 */
package app.core;

public final class ThreadWrapper extends EventLoopBase {
    public final Thread thread;

    public ThreadWrapper(final Thread thread) {
        super();
        this.thread = thread;
    }

    @Override
    public final Thread getThread() {
        return this.thread;
    }
}
