package app.core;

/** An item with its place in a list (ItemComparator kind 10). */
public final class OrderedItem {
    public int order;
}
