package app.core;

import android.view.MenuItem;

// Told when the selected item of the bottom bar is selected again.
public interface OnItemReselectedListener {
    void onNavigationItemReselected(MenuItem item);
}
