/*
 * Drawer callback that reacts only to events for its own NavigationView. On close it stops Oo000
 * listening; when Oo00o is set and Oo00O is nonzero, it also resets Oo00O and calls O00O with the
 * current size. On open it posts a DispatchTask3 for Oo000.
 */
package app.core;

import android.view.View;

import com.google.android.material.navigation.NavigationView;

import java.util.Objects;

public final class NavigationDrawerListener extends SlideCallbackAdapter
{
    public final NavigationView navigationView;

    public NavigationDrawerListener(final NavigationView navigationView) {
        this.navigationView = navigationView;
    }

    @Override
    public final void onDrawerClosed(final View view) {
        if (view == this.navigationView) {
            this.navigationView.Oo000.stopListening();
            if (this.navigationView.Oo00o && this.navigationView.Oo00O != 0) {
                this.navigationView.Oo00O = 0;
                this.navigationView.O00O(this.navigationView.getWidth(), this.navigationView.getHeight());
            }
        }
    }

    @Override
    public final void onDrawerOpened(final View view) {
        if (view == this.navigationView) {
            final ConfigManager configManager = this.navigationView.Oo000;
            // Fails here, on the calling thread, if Oo000 is null, instead of later inside the
            // posted task.
            Objects.requireNonNull(configManager);
            view.post(new DispatchTask3(6, configManager));
        }
    }
}
