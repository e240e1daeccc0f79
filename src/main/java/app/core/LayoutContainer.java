/*
 * Dependency node for a layout widget that stores one resolved value and pushes it to its
 * dependents; the node's type code is fixed when it is built, by whether the widget is a
 * RootLayout.
 */
package app.core;

public class LayoutContainer extends DependencyNode {
    public int measuredValue;

    public LayoutContainer(ConstraintWidgetRule widget) {
        super(widget);
        if (widget instanceof RootLayout) {
            this.type = 2;
        } else {
            this.type = 3;
        }
    }

    // Resolves only once: stores the value and notifies every dependent.
    @Override
    public final void resolve(int value) {
        if (resolved) {
            return;
        }
        resolved = true;
        resolvedValue = value;
        for (Object node : dependents) {
            // Every dependent must be a LayoutChild, or this cast throws ClassCastException.
            LayoutChild child = (LayoutChild) node;
            child.update(child);
        }
    }
}
