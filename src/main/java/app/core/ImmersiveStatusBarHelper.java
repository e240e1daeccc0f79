/*
 * Adds light navigation bar icons to the flag-based system bar controller. Turning them on clears
 * translucent navigation and makes the window draw bar backgrounds before setting the light-icon
 * flag; turning them off only clears that flag.
 */
package app.core;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

// System bar controller for API 26-29: adds light navigation bar icons to the flag-based controller.
public class ImmersiveStatusBarHelper extends WindowFlagsController {

    public ImmersiveStatusBarHelper(Window window, WindowInsetsHelper listener) {
        super(window, listener);
    }

    @Override
    public final void setLightNavigationBars(boolean light) {
        if (light) {
            // The light-icon flag only works when the window draws the bar background itself, so
            // both window flags change first.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            addSystemUiFlags(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        } else {
            clearSystemUiFlags(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        }
    }
}
