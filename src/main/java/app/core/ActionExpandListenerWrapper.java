/*
 * Forwards expand and collapse callbacks to the wrapped listener, first passing the item through
 * menuWrapper.wrapMenuItem so the listener receives the wrapper's item rather than the raw one.
 * The listener's boolean answer is returned unchanged.
 */
package app.core;

import android.view.MenuItem;

public final class ActionExpandListenerWrapper implements MenuItem.OnActionExpandListener {
    public final MenuItem.OnActionExpandListener listener;
    public final MenuWrapper menuWrapper;

    public ActionExpandListenerWrapper(MenuWrapper wrapper, MenuItem.OnActionExpandListener listener) {
        this.menuWrapper = wrapper;
        this.listener = listener;
    }

    @Override
    public final boolean onMenuItemActionCollapse(MenuItem item) {
        return listener.onMenuItemActionCollapse(menuWrapper.wrapMenuItem(item));
    }

    @Override
    public final boolean onMenuItemActionExpand(MenuItem item) {
        return listener.onMenuItemActionExpand(menuWrapper.wrapMenuItem(item));
    }
}
