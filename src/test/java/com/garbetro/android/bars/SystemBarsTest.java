/*
 * Runs on API 35 under Robolectric and checks how the app's bars react to the system bars.
 * ModeListener 2 pads a view's top by the status bar inset and ModeListener 3 pads a view's bottom
 * by the navigation bar inset, each leaving the other side at zero. A second test checks that
 * Api35InsetsController, built from a window and a helper on its decor view, turns on the light
 * status bar flag when asked.
 */
package com.garbetro.android.bars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Insets;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.core.Api35InsetsController;
import app.core.ModeListener;
import app.core.ViewCompatHelper;
import app.core.ViewHelpers;
import app.core.WindowInsetsHelper;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SystemBarsTest {

    // The main screen's app bar starts below the status bar and its bottom bar ends above the navigation bar.
    @Test
    public void barsArePaddedClearOfTheSystemBars() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        FrameLayout appBar = new FrameLayout(activity);
        FrameLayout bottomBar = new FrameLayout(activity);
        root.addView(appBar);
        root.addView(bottomBar);
        activity.setContentView(root);
        ViewCompatHelper.setOnApplyWindowInsetsListener(appBar, new ModeListener(2));
        ViewCompatHelper.setOnApplyWindowInsetsListener(bottomBar, new ModeListener(3));

        // Sets 63 px of status bar at the top and 42 px of navigation bar at the bottom,
        // dispatched from the root so both children receive them.
        root.dispatchApplyWindowInsets(new WindowInsets.Builder()
                .setInsets(WindowInsets.Type.statusBars(), Insets.of(0, 63, 0, 0))
                .setInsets(WindowInsets.Type.navigationBars(), Insets.of(0, 0, 0, 42))
                .build());

        assertEquals(63, appBar.getPaddingTop());
        assertEquals(0, appBar.getPaddingBottom());
        assertEquals(42, bottomBar.getPaddingBottom());
        assertEquals(0, bottomBar.getPaddingTop());
    }

    // The controller a screen picks on API 35 gives the status bar dark icons on a light theme.
    @Test
    public void lightThemeGetsDarkStatusBarIcons() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Window window = activity.getWindow();
        ViewHelpers controller = new Api35InsetsController(window, new WindowInsetsHelper(window.getDecorView()));

        controller.setAppearanceLightStatusBars(true);

        // Reads the result through the decor view's system UI visibility bits.
        assertTrue((window.getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0);
    }
}
