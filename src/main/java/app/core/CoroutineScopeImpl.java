/*
 * Holds a Composable and returns it as the scope's coroutine context, and prints it in toString.
 */
package app.core;

public final class CoroutineScopeImpl implements CoroutineScopeOwner {

    public final Composable coroutineContext;

    /**
     * The context is stored as given, with no null check.
     */
    public CoroutineScopeImpl(Composable coroutineContext) {
        this.coroutineContext = coroutineContext;
    }

    @Override
    public final Composable getCoroutineContext() {
        return this.coroutineContext;
    }

    @Override
    public final String toString() {
        return "CoroutineScope(coroutineContext=" + this.coroutineContext + ')';
    }
}
