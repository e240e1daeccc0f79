/*
 * Forwards a lifecycle event to the listener while minimum holds the lower of the old state and
 * the event's target state, then sets minimum to the target.
 */
package app.core;

public final class PriorityTracker {
    public TiCtxInternal listener;
    public LifecycleState minimum;

    public final void dispatch(AsyncSource source, LifecycleEvent event) {
        LifecycleState nextState = event.targetState();
        LifecycleState lifecycleState = this.minimum;
        // While the event is delivered the state is the lower of the old and the new one
        if (nextState.compareTo(lifecycleState) < 0) {
            lifecycleState = nextState;
        }
        this.minimum = lifecycleState;
        this.listener.onStateChanged(source, event);
        // Set only after the callback returns, so the listener still sees the lowered value.
        this.minimum = nextState;
    }
}
