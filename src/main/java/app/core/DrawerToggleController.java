/*
 * Keeps a navigation drawer's arrow icon in step with the drawer. It picks a toolbar-based toggle
 * or one supplied by the activity, and builds an ArrowDrawable from that toggle's up indicator.
 * Drawer callbacks then drive the arrow's progress from 0 when closed to 1 when open.
 */
package app.core;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.garbetro.android.MainActivity;

public final class DrawerToggleController implements DrawerListener {
    public final ArrowDrawable arrowDrawable;
    public final DrawerLayout drawer;
    public boolean isFlipped = false;
    public boolean warnedForDisplayHomeAsUp;
    public final DrawerToggle toggle;

    public DrawerToggleController(MainActivity activity, DrawerLayout drawer, Toolbar toolbar) {
        // With a toolbar, navigation clicks are routed back to this controller. Without one, the
        // activity's action bar host must be a DrawerToggleProvider, or the cast throws.
        if (toolbar != null) {
            this.toggle = new ToolbarDrawerToggle(toolbar);
            toolbar.setNavigationOnClickListener(new NavigationClickListener(1, this));
        } else {
            DrawerToggleProvider provider = (DrawerToggleProvider) activity.getActionBarHost();
            provider.getClass();
            this.toggle = new ProviderDrawerToggle(provider, 2);
        }
        this.drawer = drawer;
        this.arrowDrawable = new ArrowDrawable(this.toggle.getThemeUpIndicator());
        // The arrow drawable is created before syncState runs.
        this.toggle.syncState();
    }

    @Override
    public final void onDrawerOpened(View view) {
        setArrowProgress(1.0f);
        // The same indicator state, 0, is set after opening and after closing.
        this.toggle.setIndicatorState(0);
    }

    @Override
    public final void onDrawerClosed(View view) {
        setArrowProgress(0.0f);
        this.toggle.setIndicatorState(0);
    }

    @Override
    public final void onDrawerSlide(View drawerView, float slideOffset) {
        // Slide offsets are clamped to 0..1, so 1.2 becomes 1 and -0.1 becomes 0.
        setArrowProgress(Math.min(1.0f, Math.max(0.0f, slideOffset)));
    }

    public final void setArrowProgress(float progress) {
        ArrowDrawable arrowDrawable = this.arrowDrawable;
        // The flipped flag changes only at the exact endpoints, and the drawable is redrawn only
        // when the flag actually changes. Values in between keep whatever flip state came before.
        if (progress == 1.0f) {
            if (!arrowDrawable.flipped) {
                arrowDrawable.flipped = true;
                arrowDrawable.invalidateSelf();
            }
        } else if (progress == 0.0f && arrowDrawable.flipped) {
            arrowDrawable.flipped = false;
            arrowDrawable.invalidateSelf();
        }
        arrowDrawable.setProgress(progress);
    }
}
