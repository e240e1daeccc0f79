package app.core;

import kotlin.coroutines.CoroutineContext;

/**
 * Coroutine context joining and result unwrapping.
 */
public final class CoreOps {
    private CoreOps() {
    }

    public static CoroutineContext combine(CoroutineContext first, CoroutineContext second) {
        return first.plus(second);
    }

    /** The bare value of a result: an Outcome gives what it holds, anything else is itself. */
    public static Object unwrap(Object result) {
        return result instanceof Outcome ? ((Outcome) result).value : result;
    }
}
