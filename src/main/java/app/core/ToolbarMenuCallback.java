/*
 * Bridges menu callbacks back to a Toolbar. Item selection is never consumed, and closing a menu
 * refreshes the settings of the toolbar's registered holders when the overflow presenter is absent
 * or not showing, then forwards the close to the toolbar's listener if one is set.
 */
package app.core;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ToolbarMenuCallback implements MenuPresenterCallback, MenuBuilderCallback {
    public final Toolbar toolbar;
    public ToolbarMenuCallback(Toolbar toolbar) { this.toolbar = toolbar; }
    @Override
    public boolean onMenuItemSelected(ToolbarMenu menuBuilder, MenuItem menuItem) { return false; }
    @Override
    public void onCloseMenu(ToolbarMenu menuBuilder) {
        Toolbar toolbar = this.toolbar;
        OverflowPresenter actionMenuPresenter = toolbar.OoO0.Oo00o;
        if (actionMenuPresenter == null || !actionMenuPresenter.isShowing()) {
            // The list is a CopyOnWriteArrayList, so refresh calls that change it do not disturb
            // this iteration.
            Iterator it = ((CopyOnWriteArrayList) toolbar.O0ooO.O0oO).iterator();
            while (it.hasNext()) {
                ((SettingsHolder) it.next()).settings.refresh();
            }
        }
        MenuItemClickListener2 menuItemClickListener2 = toolbar.O0OOo;
        if (menuItemClickListener2 != null) {
            menuItemClickListener2.onCloseMenu(menuBuilder);
        }
    }
}
