package com.garbetro.android.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.garbetro.android.tools.ShortVideoHubActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** With its address hidden the short-video hub shows its own status tip and no items. */
@RunWith(RobolectricTestRunner.class)
public class ShortVideoHubScreenTest {
    @Test
    public void hiddenAddressShowsStatusTip() {
        ShortVideoHubActivity activity = Robolectric.buildActivity(ShortVideoHubActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.statusTipView.getVisibility());
        assertTrue(activity.videoItems.isEmpty());
    }
}
