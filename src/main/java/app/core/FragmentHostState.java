/*
 * Mutable state bag for a hosted popup or page. It holds collaborators, index bounds, views, saved
 * state and status flags, and has no behaviour of its own. Callers read and write the fields
 * directly.
 */
package app.core;

import android.os.Bundle;
import android.view.View;

public final class FragmentHostState {
    public PopupContentLayout presenter;
    public ActionListener listener;
    public MenuBuilder binder;
    public ThemedContext callbacks;
    public int pageCount;
    public int startIndex;
    public int endIndex;
    public int selectedIndex;
    public boolean isVisible;
    public boolean isEnabled;
    public View contentView;
    public View headerView;
    public Bundle savedState;
    public boolean isExpanded;
    public boolean isRefreshing;
    public boolean isDismissed;
    public boolean isHandled;
}
