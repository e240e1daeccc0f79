/*
 * Producer that, when invoked, removes one back-stack entry from the stored NavigationBackStack
 * and returns PlatformKind.kindNine. The ActionFactory constructor argument is not kept.
 */
package app.core;

import java.util.Objects;

public final class StateUpdateAction implements Producer {

    public final NavBackStackEntry state;
    public final BaseFragment owner;
    public final NavigationBackStack listener;

    public StateUpdateAction(ActionFactory actionFactory, NavBackStackEntry navBackStackEntry, BaseFragment baseFragment, NavigationBackStack navigationBackStack) {
        this.state = navBackStackEntry;
        this.owner = baseFragment;
        this.listener = navigationBackStack;
    }

    @Override // app.core.Producer
    public final Object invoke() {
        if (ActionFactory.isLoggingEnabled()) {
            Objects.toString(this.state);
            Objects.toString(this.owner);
        }
        // Removal happens on every call, whether or not logging is enabled.
        this.listener.removeEntry(this.state);
        return PlatformKind.kindNine;
    }
}
