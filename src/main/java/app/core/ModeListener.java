package app.core;

import android.view.MenuItem;
import android.view.View;

// The main screen's listeners, picked by mode: 2 keeps the app bar below the status bar, 3 keeps the
// bottom bar above the navigation bar (both by padding with the system bars' insets), 4 lets a tab
// that is selected again stay as it is.
public final class ModeListener implements OnApplyWindowInsetsListener, OnItemReselectedListener {
    public final int mode;

    public ModeListener(int mode) {
        this.mode = mode;
    }

    @Override
    public WindowInsetsHolder onApplyWindowInsets(View view, WindowInsetsHolder insets) {
        Insets2 systemBars = insets.impl.getInsets(519);
        if (mode == 2) {
            view.setPadding(view.getPaddingLeft(), systemBars.top, view.getPaddingRight(), view.getPaddingBottom());
        } else if (mode == 3) {
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), systemBars.bottom);
        }
        return insets;
    }

    @Override
    public void onNavigationItemReselected(MenuItem item) {
    }
}
