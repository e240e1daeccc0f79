package app.core;

import android.util.Log;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandler;

/**
 * Catches what a failed time sync throws in the background scope, so it ends in the log instead
 * of the thread's uncaught handler.
 */
public final class SyncErrorHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    public final Object owner;

    public SyncErrorHandler(Object owner) {
        super(CoroutineExceptionHandler.Key);
        this.owner = owner;
    }

    @Override
    public void handleException(CoroutineContext context, Throwable exception) {
        Log.w("TrueTime", "time sync failed", exception);
    }
}
