package app.core;

import java.util.WeakHashMap;

// Per-view state kept while a view lives (weak keys, so views are not held after their screen goes).
// The screens read it under three names.
public final class ViewRegistry {
    public static final WeakHashMap viewMap = new WeakHashMap();
    public static final WeakHashMap views = viewMap;
    public static final WeakHashMap VIEWS = viewMap;

    private ViewRegistry() {
    }
}
