package app.core;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

/**
 * The dispatcher for blocking network work.
 */
public final class BackgroundDispatcher {
    public static final CoroutineDispatcher INSTANCE = Dispatchers.getIO();

    private BackgroundDispatcher() {
    }
}
