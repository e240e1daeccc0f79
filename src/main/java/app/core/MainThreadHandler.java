/*
 * Handler subclass whose constructors pass the given looper, and optionally a callback, on to
 * Handler; it adds no message handling.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;

public class MainThreadHandler extends Handler {
    public MainThreadHandler(Looper looper, int i) {
        super(looper);
        Looper.getMainLooper();
    }

    public MainThreadHandler(Looper looper) {
        super(looper);
    }

    public MainThreadHandler(Looper looper, Callback callback) {
        super(looper, callback);
    }
}
