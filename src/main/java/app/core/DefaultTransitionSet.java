/*
 * Sets ordering 1 and adds three transitions in order: FadeTransition(2), FadeTransition2,
 * FadeTransition(1).
 */
package app.core;

public final class DefaultTransitionSet extends SharedTransitionState {
    public DefaultTransitionSet() {
        setOrdering(1);
        addTransition(new FadeTransition(2));
        addTransition(new FadeTransition2());
        addTransition(new FadeTransition(1));
    }
}
