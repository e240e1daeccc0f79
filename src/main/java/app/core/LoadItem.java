package app.core;

/** A tool's bubble on the features tab: its key counts the clicks. */
public final class LoadItem {
    public Object key;
}
