/*
 * Listener on an AnimatorHolder that either starts a parent holder or drives a shared,
 * reference-counted transition. In counting mode the first removal event begins the shared state
 * once, guarded by its started flag. Each add event counts pendingCount down, and when it reaches
 * zero the state is finished and started is cleared. After any add event the listener releases
 * itself from the holder.
 */
package app.core;

public final class RefCountedTransition extends LifecycleListener {
    // 0: starts the parent when an item is added; 1: counts down a shared transition state.
    public final int mode;
    public AnimatorHolder parent;

    /**
     * Leaves parent null; it must be set to a SharedTransitionState before events arrive.
     */
    public RefCountedTransition() {
        super();
        this.mode = 1;
    }

    public RefCountedTransition(AnimatorHolder parent) {
        super();
        this.mode = 0;
        this.parent = parent;
    }

    @Override
    public final void onItemAdded(AnimatorHolder animatorHolder) {
        switch (this.mode) {
            case 0:
                this.parent.start();
                break;
            default:
                SharedTransitionState sharedTransitionState = (SharedTransitionState) this.parent;
                int i = sharedTransitionState.pendingCount - 1;
                sharedTransitionState.pendingCount = i;
                // Only exactly zero finishes: with pendingCount 2, the first add leaves 1 and the
                // second leaves 0 and calls finish.
                if (i == 0) {
                    sharedTransitionState.started = false;
                    sharedTransitionState.finish();
                    break;
                }
                break;
        }
        animatorHolder.release(this);
    }

    @Override
    public void onItemRemoved(AnimatorHolder animatorHolder) {
        switch (this.mode) {
            case 1:
                SharedTransitionState sharedTransitionState = (SharedTransitionState) this.parent;
                if (!sharedTransitionState.started) {
                    sharedTransitionState.begin();
                    sharedTransitionState.started = true;
                    break;
                }
                break;
        }
    }
}
