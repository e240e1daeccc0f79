package app.core;

/** A value posted from any thread and handed on on the main thread (TaskDispatcher2 kind 22). */
public final class LiveValue {
    public static final Object NOT_SET = new Object();
    public final Object lock = new Object();
    public volatile Object valueData = NOT_SET;
    public Object value;

    public final void dispatchValue(Object pending) {
        value = pending;
    }
}
