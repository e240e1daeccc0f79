/*
 * Declares one accessor that returns a Composable under the name coroutine context.
 */
package app.core;

public interface CoroutineScopeOwner {
    Composable getCoroutineContext();
}
