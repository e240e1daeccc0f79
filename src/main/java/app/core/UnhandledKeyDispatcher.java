/*
 * Walks a view tree depth-first, but only through views present in viewMap. Before a view's own
 * tag_unhandled_key_listeners list is checked, each child is searched, starting with the last.
 */
package app.core;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.garbetro.android.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.WeakHashMap;

public final class UnhandledKeyDispatcher {
    public static final ArrayList listeners = new ArrayList();
    public WeakHashMap viewMap;
    public SparseArray tagArray;
    public WeakReference ownerRef;

    /**
     * A null map or a view missing from viewMap returns null without visiting its children.
     */
    public final View dispatchUnhandledKey(View view) {
        WeakHashMap map = this.viewMap;
        if (map != null && map.containsKey(view)) {
            if (view instanceof ViewGroup) {
                for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                    View childView = this.dispatchUnhandledKey(((ViewGroup) view).getChildAt(i));
                    // The first non-null child result stops the loop and is passed straight up.
                    if (childView != null) {
                        return childView;
                    }
                }
            }
            ArrayList unhandledKeyListeners = (ArrayList) view.getTag(R.id.tag_unhandled_key_listeners);
            if (unhandledKeyListeners != null) {
                int i = unhandledKeyListeners.size() - 1;
                if (i >= 0) {
                    // A non-empty listener list ends the walk by throwing what throwableAt returns
                    // for the last index. A missing or empty list falls through to null.
                    throw ClassIndexer.throwableAt(i, unhandledKeyListeners);
                }
            }
        }
        return null;
    }
}
