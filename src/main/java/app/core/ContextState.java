package app.core;

/**
 * The thread-context elements of a coroutine context, collected in fold order.
 */
public final class ContextState {
    public final Composable context;
    public final Object[] elements;
    public int index;

    public ContextState(int count, Composable context) {
        this.context = context;
        this.elements = new Object[count];
    }
}
