package app.core;

import android.content.Context;
import android.graphics.drawable.Drawable;

/** What the drawer toggle needs from the bar that shows its arrow (a toolbar or the action bar). */
public interface DrawerToggle {

    /** The bar's themed context, from which the arrow takes its colours and sizes. */
    Context getThemeUpIndicator();

    /** The bar's own up indicator, as it was before the arrow replaced it. */
    Drawable syncState();

    /** Sets the navigation button's content description (0: the bar's own). */
    void setIndicatorState(int contentDescriptionRes);

    boolean isNavigationVisible();

    void setActionBarUpIndicator(Drawable upDrawable, int contentDescriptionRes);
}
