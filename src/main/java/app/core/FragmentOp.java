/*
 * Plain record of one fragment operation: a command code, the fragment it acts on, four animation
 * fields and the old and current maximum lifecycle states. Both argument constructors set the two
 * max states to RESUMED and differ only in fromBackStack.
 */
package app.core;

public final class FragmentOp {
    public int command;
    public LifecycleState currentMaxState;
    public boolean fromBackStack;
    public BaseFragment fragment;
    public LifecycleState oldMaxState;
    public int popEnterAnimOrEnterAnim;
    public int exitAnim;
    public int popEnterAnim;
    public int popExitAnim;

    public FragmentOp(int command, BaseFragment fragment) {
        this.command = command;
        this.fragment = fragment;
        this.fromBackStack = false;
        this.currentMaxState = LifecycleState.RESUMED;
        this.oldMaxState = LifecycleState.RESUMED;
    }

    public FragmentOp(int command, BaseFragment fragment, int fragmentTransaction) {
        this.command = command;
        this.fragment = fragment;
        this.fromBackStack = true;
        this.currentMaxState = LifecycleState.RESUMED;
        this.oldMaxState = LifecycleState.RESUMED;
    }

    /**
     * Leaves every field at its default: null states and fragment, zero ints and fromBackStack
     * false.
     */
    public FragmentOp() {
    }
}
