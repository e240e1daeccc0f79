/*
 * Lets a menu item stand in for an existing button: choosing the item runs the button's own click
 * handling, so both share one code path.
 */
package app.core;

import android.view.MenuItem;
import android.widget.Button;

import com.google.android.material.button.MaterialButtonGroup;

public final class MenuButtonClickListener implements android.view.MenuItem.OnMenuItemClickListener {
    public final Button button;

    public MenuButtonClickListener(Button button) {
        this.button = button;
    }

    @Override // android.view.MenuItem.OnMenuItemClickListener
    public final boolean onMenuItemClick(MenuItem menuItem) {
        Object ignored = MaterialButtonGroup.Oo00o;
        this.button.performClick();
        // Returning true tells the menu framework that the click was consumed.
        return true;
    }
}
