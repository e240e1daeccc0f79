package app.core;

import android.content.Context;

/**
 * The menu of an action mode: new items show as actions by default, and item changes are held back while the
 * mode prepares its items (between stopDispatchingItemsChanged and startDispatchingItemsChanged).
 */
public class PanelAdapter {
    public final Context context;
    public int defaultShowAsAction;
    public MenuCallback3 callback;
    public boolean dispatchPaused;

    public PanelAdapter(Context context) {
        this.context = context;
    }

    public final void stopDispatchingItemsChanged() {
        dispatchPaused = true;
    }

    public final void startDispatchingItemsChanged() {
        dispatchPaused = false;
    }
}
