/*
 * Immutable pair of a NavigationBackStack on the left and an ActionFactory on the right.
 */
package app.core;

public final class ResultPair {

    public final NavigationBackStack left;

    public final ActionFactory right;

    public ResultPair(NavigationBackStack navigationBackStack, ActionFactory actionFactory) {
        this.left = navigationBackStack;
        this.right = actionFactory;
    }
}
