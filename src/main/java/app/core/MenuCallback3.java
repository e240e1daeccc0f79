package app.core;

import android.view.MenuItem;

/**
 * Told about a menu's items and changes. A menu calls the pair of methods that names its own type; each
 * callback overrides the pair it is used with, the other pair doing nothing.
 */
public interface MenuCallback3 {
    default boolean onNavigationItemSelected(MenuBuilder menu, MenuItem item) {
        return false;
    }

    default void onMenuChanged(MenuBuilder menu) {
    }

    default boolean onMenuItemClicked(PanelAdapter menu, MenuItem item) {
        return false;
    }

    default void onMenuPrepared(PanelAdapter menu) {
    }
}
