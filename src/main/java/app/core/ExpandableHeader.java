/*
 * Observable header whose expanded state, and whether it appears only when expanded, can be set.
 */
package app.core;

public interface ExpandableHeader extends Observable {

    void setExpanded(final boolean o);

    void setOnlyShowWhenExpanded(final boolean b);
}
