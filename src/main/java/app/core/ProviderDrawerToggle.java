/*
 * Passes the drawer toggle's calls to the action bar that the provider returns, looking it up
 * again on every call; with no action bar the setters do nothing and isNavigationVisible reports
 * false. syncState supplies no drawable.
 */
package app.core;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.app.ActionBar;

/** A DrawerToggle that shows the arrow as the home-as-up indicator of the provider's action bar. */
public final class ProviderDrawerToggle implements DrawerToggle {
    public final DrawerToggleProvider provider;
    public final int kind;

    public ProviderDrawerToggle(DrawerToggleProvider provider, int kind) {
        this.provider = provider;
        this.kind = kind;
    }

    @Override
    public Context getThemeUpIndicator() {
        ActionBar actionBar = provider.getSupportActionBar();
        // Without an action bar the provider (the activity) is the context.
        return actionBar != null ? actionBar.getThemedContext() : (Context) provider;
    }

    @Override
    public Drawable syncState() {
        return null;
    }

    @Override
    public void setIndicatorState(int contentDescriptionRes) {
        ActionBar actionBar = provider.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeActionContentDescription(contentDescriptionRes);
        }
    }

    @Override
    public boolean isNavigationVisible() {
        ActionBar actionBar = provider.getSupportActionBar();
        // Tests the home-as-up bit of the bar's display options, so other display flags don't
        // matter.
        return actionBar != null && (actionBar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0;
    }

    @Override
    public void setActionBarUpIndicator(Drawable upDrawable, int contentDescriptionRes) {
        ActionBar actionBar = provider.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(upDrawable);
            // The content description is set together with the drawable so the spoken label
            // matches the icon shown.
            actionBar.setHomeActionContentDescription(contentDescriptionRes);
        }
    }
}
