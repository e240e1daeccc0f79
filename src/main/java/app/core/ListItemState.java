/*
 * Holds pending width, height and a needs-update flag for one ListItemLayout, together with a
 * TaskRunnable3 built with code 27 that refers back to this state.
 */
package app.core;

import com.google.android.material.listitem.ListItemLayout;

public final class ListItemState {
    public boolean needsUpdate;
    public int pendingHeight;
    public int pendingWidth;
    public final ListItemLayout layout;
    public final TaskRunnable3 changeHandler;

    public ListItemState(ListItemLayout l) {
        layout = l;
        changeHandler = new TaskRunnable3(27, this);
    }
}
