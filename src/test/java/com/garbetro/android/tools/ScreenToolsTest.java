/*
 * Robolectric tests for the full-screen and overlay tools: the overlay switch's permission
 * request, the wheel's segment lookup and spin, and the theme toggles of the night screen and flip
 * clock. Animations are run to their end by moving the main looper clock forward with idleFor.
 */
package com.garbetro.android.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** Full-screen and overlay tools. */
@RunWith(RobolectricTestRunner.class)
public class ScreenToolsTest {

    @Test
    public void motionCueSwitchAsksForTheOverlayPermissionFirst() {
        FycActivity activity = Robolectric.buildActivity(FycActivity.class).setup().get();
        activity.radiusSlider.setValue(20f);
        // Turning the switch on without overlay permission must open the settings screen for a
        // result and leave the static overlay unset.
        activity.motionCuesSwitch.setChecked(true);
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("android.settings.action.MANAGE_OVERLAY_PERMISSION", request.getAction());
        assertNull(FycActivity.dotOverlay);
    }

    @Test
    public void wheelStopsOnTheSegmentUnderThePointerAndNeedsTwoSegments() {
        // With 4 segments of 90°, angle 0 gives segment 0 and 90 gives 3, so segments count
        // against the angle.
        assertEquals(0, app.core.SpinEndAction.segmentAt(0f, 4));
        assertEquals(3, app.core.SpinEndAction.segmentAt(90f, 4));
        // −90 + 6 × 360 = 2070, which is 270 after whole turns, and gives segment 1, so extra
        // whole turns change nothing.
        assertEquals(1, app.core.SpinEndAction.segmentAt(-90f + 360f * 6, 4));

        DzpActivity activity = Robolectric.buildActivity(DzpActivity.class).setup().get();
        new app.core.DzpClickHandler(activity, 1).onClick(null);
        // 4500 ms of looper time lets the spin end; the centre text must then show one of the
        // segment labels.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4500));
        assertEquals(android.view.View.VISIBLE, activity.centerTextView.getVisibility());
        assertTrue(activity.segmentLabels.contains(activity.centerTextView.getText().toString()));

        // With one label left a spin is refused, so the hidden centre text stays invisible.
        activity.segmentLabels.subList(1, activity.segmentLabels.size()).clear();
        activity.centerTextView.setVisibility(android.view.View.INVISIBLE);
        new app.core.DzpClickHandler(activity, 1).onClick(null);
        assertEquals(android.view.View.INVISIBLE, activity.centerTextView.getVisibility());
    }

    @Test
    public void nightScreenAndFlipClockSwitchTheirTheme() {
        AxszActivity night = Robolectric.buildActivity(AxszActivity.class).setup().get();
        boolean wasDark = night.darkMode;
        night.closeIcon.performClick();
        // 700 ms lets the theme change finish before darkMode is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertEquals(!wasDark, night.darkMode);

        FyszActivity clock = Robolectric.buildActivity(FyszActivity.class).setup().get();
        boolean clockDark = clock.darkTheme;
        clock.actionIcon.performClick();
        // The flip clock is given the same 700 ms before its theme flag is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertEquals(!clockDark, clock.darkTheme);
        assertNotNull(clock.centerDateView);
        assertTrue(clock.rootLayout.getChildCount() > 0);
    }
}
