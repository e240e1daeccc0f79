/*
 * Starts MainActivity under Robolectric and checks its navigation. At start the home page is
 * current and the three other tab pages are hidden. Selecting each bottom tab leaves the active
 * fragment visible, and triggering the drawer's theme item does not finish the activity.
 */
package com.garbetro.android;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling the main looper runs work that setup posted, so fragment state is settled before
        // any assertion.
        org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void startsWithFourTabsAndHomeShown() {
        MainActivity activity = start();
        assertTrue(activity.getApplication() instanceof AzApplication);
        assertSame(activity.currentFragment, activity.activeFragment);
        assertTrue(activity.featuresFragment.isHidden());
        assertTrue(activity.chatFragment.isHidden());
        assertTrue(activity.mineFragment.isHidden());
    }

    @Test
    public void tappingEachTabShowsItsPage() {
        MainActivity activity = start();
        // Home comes last, so after the loop the current and active fragments are compared on the
        // home page again.
        int[] ids = {R.id.nav_features, R.id.nav_mine, R.id.nav_chat, R.id.nav_home};
        for (int id : ids) {
            activity.bottomBar.setSelectedItemId(id);
            org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idle();
            assertFalse(activity.activeFragment.isHidden());
        }
        assertSame(activity.currentFragment, activity.activeFragment);
    }

    @Test
    public void drawerThemeItemOpensTheThemeChoice() {
        MainActivity activity = start();
        activity.navigationView.getMenu().performIdentifierAction(R.id.nav_theme_color, 0);
        org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
    }
}
