package app.core;

import android.view.MenuItem;

/** The sub-menu an action provider opens: the item it belongs to is hidden again once the chooser closes. */
public final class MenuPopup {
    public MenuItem menu;
}
