/*
 * Passes a toolbar's menu events to the window callback of its action bar. Item clicks are
 * forwarded as selections. Sub-menu opening, menu closing and mode changes are reported as panel
 * open or close events for panel id 108.
 */
package app.core;

import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;
import androidx.appcompat.widget.Toolbar;

/** A toolbar action bar's menu callbacks: item clicks and panel open/close go to its window callback. */
public final class MenuItemClickListener2 implements Toolbar.OnMenuItemClickListener, MenuPresenter.Callback, MenuBuilder.Callback {
    public final ToolbarActionBar actionBar;
    public boolean closingActionMenu;

    public MenuItemClickListener2(ToolbarActionBar actionBar) {
        this.actionBar = actionBar;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return actionBar.windowCallback.onMenuItemSelected(0, item);
    }

    @Override
    public void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing) {
        // Re-entry guard: while the closing steps run, a nested close is ignored instead of being
        // dispatched twice.
        if (closingActionMenu) {
            return;
        }
        closingActionMenu = true;
        actionBar.toolbarWrapper.toolbar.dismissPopupMenus();
        actionBar.windowCallback.onPanelClosed(108, menu);
        closingActionMenu = false;
    }

    @Override
    public boolean onOpenSubMenu(MenuBuilder subMenu) {
        actionBar.windowCallback.onMenuOpened(108, subMenu);
        return true;
    }

    @Override
    public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
        // Returning false leaves the selection unhandled here; clicks reach the window through
        // onMenuItemClick instead.
        return false;
    }

    @Override
    public void onMenuModeChange(MenuBuilder menu) {
        Window.Callback callback = actionBar.windowCallback;
        // When the overflow is showing, a mode change is reported as a close; otherwise the panel
        // is reported open only if preparing it succeeds.
        if (actionBar.toolbarWrapper.toolbar.isOverflowMenuShowing()) {
            callback.onPanelClosed(108, menu);
        } else if (callback.onPreparePanel(0, null, menu)) {
            callback.onMenuOpened(108, menu);
        }
    }
}
