package app.core;

import kotlinx.coroutines.ThreadContextElement;

/**
 * The folds over a coroutine context that the thread-context helpers of AppUtils2 run:
 * 6 counts the thread-context elements, 7 finds the first one, 8 collects them into a ContextState.
 */
public final class ContextOperation implements ObjectInvoker {
    public final int kind;

    public ContextOperation(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object receiver, Object element) {
        switch (kind) {
            case 6:
                if (element instanceof ThreadContextElement) {
                    int count = receiver instanceof Integer ? (Integer) receiver : 1;
                    return count == 0 ? element : count + 1;
                }
                return receiver;
            case 7:
                if (receiver != null) {
                    return receiver;
                }
                return element instanceof ThreadContextElement ? element : null;
            default:
                if (element instanceof ThreadContextElement) {
                    ContextState state = (ContextState) receiver;
                    state.elements[state.index++] = element;
                }
                return receiver;
        }
    }
}
