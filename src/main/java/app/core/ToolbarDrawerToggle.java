/*
 * Presents a toolbar's navigation icon as a drawer toggle's indicator. The constructor records the
 * toolbar's icon and content description at that moment. syncState returns that icon, and a
 * description resource of 0 restores the recorded description.
 */
package app.core;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.Toolbar;

/** A DrawerToggle that shows the arrow as a toolbar's navigation icon. */
public final class ToolbarDrawerToggle implements DrawerToggle {
    public final Toolbar toolbar;
    public final Drawable defaultUpIndicator;
    /**
     * Captured once at construction, so later changes to the toolbar's own description are not
     * what a 0 resource restores.
     */
    public final CharSequence defaultContentDescription;

    public ToolbarDrawerToggle(Toolbar toolbar) {
        this.toolbar = toolbar;
        this.defaultUpIndicator = toolbar.getNavigationIcon();
        this.defaultContentDescription = toolbar.getNavigationContentDescription();
    }

    @Override
    public Context getThemeUpIndicator() {
        return toolbar.getContext();
    }

    @Override
    public Drawable syncState() {
        return defaultUpIndicator;
    }

    @Override
    public void setIndicatorState(int contentDescriptionRes) {
        // Zero is not a valid resource id, so it means "back to the description captured at
        // construction".
        if (contentDescriptionRes == 0) {
            toolbar.setNavigationContentDescription(defaultContentDescription);
        } else {
            toolbar.setNavigationContentDescription(contentDescriptionRes);
        }
    }

    @Override
    public boolean isNavigationVisible() {
        // A toolbar's navigation button is treated as always shown.
        return true;
    }

    @Override
    public void setActionBarUpIndicator(Drawable upDrawable, int contentDescriptionRes) {
        // The icon is set before the description, so one call replaces both.
        toolbar.setNavigationIcon(upDrawable);
        setIndicatorState(contentDescriptionRes);
    }
}
