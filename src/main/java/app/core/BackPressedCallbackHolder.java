/*
 * Registers one back callback with a dispatcher on behalf of an owner. It keeps an effective
 * enabled flag that is true only when both the holder's own wish and the callback's flag are true.
 * remove unregisters the holder from the dispatcher and its BackStack, and setEnabled recomputes
 * the flag. Both end with BackStack.updateState so the stack reflects the change.
 */
package app.core;

import java.util.LinkedHashSet;

public final class BackPressedCallbackHolder {
    public final BackCallbackOwner owner;
    public BackDispatcher dispatcher;
    public boolean enabled;
    public final BackCallback2 callback;
    public boolean wantsEnabled;

    public BackPressedCallbackHolder(BackCallback2 callback, BackCallbackOwner owner) {
        Preconditions2.checkNotNullParameter("onBackPressedCallback", callback);
        this.owner = owner;
        // Starts from the callback's own flag while wantsEnabled defaults to true, which matches
        // the rule setEnabled applies.
        this.enabled = callback.enabled;
        this.callback = callback;
        this.wantsEnabled = true;
    }

    public final void remove() {
        BackDispatcher dispatcher = this.dispatcher;
        if (dispatcher != null) {
            LinkedHashSet<BackPressedCallbackHolder> callbacks = (LinkedHashSet) dispatcher.callbacks;
            // The work runs only if the holder was still in the dispatcher's set.
            if (callbacks.remove(this)) {
                BackStack backStack = (BackStack) dispatcher.backStack;
                backStack.getClass();

                // If this holder was the active one, the active callback, priority and owner are
                // reset to null, 0 and null before it leaves the stack lists.
                if (this.equals(backStack.activeCallback)) {
                    if (backStack.activePriority == -1) {
                        this.callback.getClass();
                    }

                    backStack.activeCallback = null;
                    backStack.activePriority = 0;
                    backStack.activeOwner = null;
                }

                BackStack stack = backStack;
                stack.holders.remove(this);
                stack.stackList.remove(this);
                // With dispatcher cleared, later remove calls return at once and setEnabled skips
                // the stack update.
                this.dispatcher = null;

                backStack.updateState();
            }
        }
    }

    public final void setEnabled(boolean enabled) {
        this.wantsEnabled = enabled;
        boolean effective = enabled && this.callback.enabled;
        // Only a change in the effective flag reaches the stack. With callback.enabled false,
        // setEnabled(true) leaves enabled false and triggers no update.
        if (this.enabled != effective) {
            this.enabled = effective;
            BackDispatcher dispatcher = this.dispatcher;
            if (dispatcher != null) {
                BackStack backStack = (BackStack) dispatcher.backStack;
                if (backStack != null) {
                    backStack.updateState();
                }
            }
        }
    }
}
