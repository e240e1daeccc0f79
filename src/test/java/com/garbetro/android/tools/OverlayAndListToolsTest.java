package com.garbetro.android.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garbetro.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import app.core.HgdjUiListener;
import app.core.HmdjViewListener;
import app.core.Track;

/** Aiming lines, bookkeeping calendar and the two video lists. */
@RunWith(RobolectricTestRunner.class)
public class OverlayAndListToolsTest {

    @Test
    public void aimingLinesAddEditAndKeepAtLeastOneTrack() {
        FzxActivity.tracks.clear();
        FzxActivity activity = Robolectric.buildActivity(FzxActivity.class).setup().get();
        assertEquals(1, FzxActivity.tracks.size());

        activity.addTrackButton.performClick();
        assertEquals(2, FzxActivity.tracks.size());
        activity.angleSlider.setValue(45f);
        assertEquals(45f, ((Track) FzxActivity.tracks.get(1)).angle, 0f);

        activity.deleteTrackButton.performClick();
        activity.deleteTrackButton.performClick();
        assertEquals(1, FzxActivity.tracks.size());
    }

    @Test
    public void bookkeepingCalendarMovesBetweenMonths() {
        AjzActivity activity = Robolectric.buildActivity(AjzActivity.class).setup().get();
        int month = activity.displayedMonth.get(Calendar.MONTH);
        activity.findViewById(R.id.btn_next_month).performClick();
        assertEquals((month + 1) % 12, activity.displayedMonth.get(Calendar.MONTH));
        activity.findViewById(R.id.btn_prev_month).performClick();
        activity.findViewById(R.id.btn_prev_month).performClick();
        assertEquals((month + 11) % 12, activity.displayedMonth.get(Calendar.MONTH));
        assertTrue(activity.days.size() >= 28);
    }

    @Test
    public void videoListsTakeASearchWordAndIgnoreAnEmptyOne() {
        HgdjActivity hgdj = Robolectric.buildActivity(HgdjActivity.class).setup().get();
        String before = hgdj.keyword;
        new HgdjUiListener(hgdj, 1).onMessage("");
        assertEquals(before, hgdj.keyword);
        new HgdjUiListener(hgdj, 1).onMessage(" cats ");
        assertEquals("cats", hgdj.keyword);

        HmdjActivity hmdj = Robolectric.buildActivity(HmdjActivity.class).setup().get();
        new HmdjViewListener(hmdj, 1).onMessage("family");
        assertEquals("family", hmdj.keyword);
        hmdj.tabLayout.getTabAt(1).select();
        assertEquals(HmdjActivity.tabTitles[1], hmdj.keyword);
    }
}
