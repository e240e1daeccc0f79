/*
 * Abstract callback that subclasses implement to handle each MapNode passed to visit.
 */
package app.core;

public abstract class Visitor {
    public abstract void visit(MapNode mapNode);
}
