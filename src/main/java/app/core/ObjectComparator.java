/*
 * Abstract base for comparison rules; subclasses supply compare over two arbitrary objects.
 */
package app.core;

public abstract class ObjectComparator implements ComparisonRule, EventCallback {
    public abstract int compare(Object obj, Object obj2);
}
