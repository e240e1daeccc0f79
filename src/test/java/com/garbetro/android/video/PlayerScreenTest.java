/*
 * Opens Ysxq with a name and a media address and checks that the player gets that address as its
 * only episode and has a current media item; with no extras it has no episodes and an empty
 * address.
 */
package com.garbetro.android.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.garbetro.android.video.play.Ysxq;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.core.AppUtils2;

/** A video item opens the player screen with that item's media address on the player. */
@RunWith(RobolectricTestRunner.class)
public class PlayerScreenTest {
    @Test
    public void videoItemPlaysItsAddress() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), Ysxq.class);
        // The extra keys are decoded from the same numbers that key an item's name and address in
        // the live list body.
        intent.putExtra(AppUtils2.decodeText(1554562127, ""), "Clip");
        intent.putExtra(AppUtils2.decodeText(708598771, ""), "http://127.0.0.1:9/clip.m3u8");
        Ysxq activity = Robolectric.buildActivity(Ysxq.class, intent).setup().get();
        assertEquals("http://127.0.0.1:9/clip.m3u8", activity.playerView.mediaUrl);
        assertEquals(1, activity.episodes.size());
        // A current media item shows the address was handed to the player, not only stored.
        assertTrue(activity.playerView.player.getCurrentMediaItem() != null);
    }

    @Test
    public void noAddressShowsNoEpisode() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), Ysxq.class);
        // An intent with no extras.
        Ysxq activity = Robolectric.buildActivity(Ysxq.class, intent).setup().get();
        assertTrue(activity.episodes.isEmpty());
        // The address is empty, not null, when no address is given.
        assertEquals("", activity.playerView.mediaUrl);
    }
}
