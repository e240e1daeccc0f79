/*
 * When invoked with a non-null lifecycle owner, it builds an observer from the factory for the
 * back-stack entry and adds it to the fragment's view lifecycle registry. Registration happens
 * only once that lifecycle has reached CREATED or a later state. It returns PlatformKind.kindNine
 * whether or not anything was registered.
 */
package app.core;

import app.core.ri0;

public final class LifecycleLaunchAction implements UnaryFunction {
    public final BaseFragment owner;
    public final ActionFactory factory;
    public final NavBackStackEntry scope;

    public LifecycleLaunchAction(BaseFragment baseFragment, ActionFactory factory, NavBackStackEntry navBackStackEntry) {
        this.owner = baseFragment;
        this.factory = factory;
        this.scope = navBackStackEntry;
    }

    @Override
    public final Object invoke(Object lifecycleOwner) {
        if (lifecycleOwner != null) {
            ri0 viewLifecycle = owner.getViewLifecycle();
            viewLifecycle.ensureInitialized();
            LifecycleStateRegistry registry = viewLifecycle.registry;
            // A non-negative compareTo means CREATED or any later state; earlier states skip
            // registration without any signal.
            if (((LifecycleState) registry.state).compareTo(LifecycleState.CREATED) >= 0) {
                registry.addObserver(
                        (LifecycleEvent2) this.factory.observerFactory.invoke(this.scope)
                );
            }
        }
        return PlatformKind.kindNine;
    }
}
