/*
 * Passes a back-invocation dispatcher and an integer straight to BackDispatcherCallback and adds
 * no behaviour.
 */
package app.core;

import android.window.OnBackInvokedDispatcher;

public final class BackInvokedCompat extends BackDispatcherCallback {
    public BackInvokedCompat(OnBackInvokedDispatcher onBackInvokedDispatcher, int i) {
        super(onBackInvokedDispatcher, i);
    }
}
