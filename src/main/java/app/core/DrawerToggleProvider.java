package app.core;

import androidx.appcompat.app.ActionBar;

/** An activity whose action bar shows the drawer arrow when there is no toolbar (MainActivity). */
public interface DrawerToggleProvider {
    ActionBar getSupportActionBar();
}
