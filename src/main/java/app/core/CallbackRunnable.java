package app.core;

/**
 * Tells a request's callback, on the main thread, that it failed: 2 a bad or empty answer, 3 an answer that
 * wasn't readable, 4 no answer at all.
 */
public final class CallbackRunnable implements Runnable {
    public final ResponseCallback callback;
    public final int code;

    public CallbackRunnable(ResponseCallback callback, int code) {
        this.callback = callback;
        this.code = code;
    }

    @Override
    public void run() {
        callback.onError(AppUtils2.decodeText(1303155954, ""));
    }
}
