package com.garbetro.android.video;

import static org.junit.Assert.assertTrue;

import com.garbetro.android.video.play.WatchTogetherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Without a watch-together server in the settings the room screen closes itself. */
@RunWith(RobolectricTestRunner.class)
public class WatchTogetherScreenTest {
    @Test
    public void noServerClosesRoom() {
        WatchTogetherActivity activity = Robolectric.buildActivity(WatchTogetherActivity.class).setup().get();
        assertTrue(activity.isFinishing());
    }
}
