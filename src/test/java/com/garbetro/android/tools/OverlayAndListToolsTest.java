/*
 * Tests for the aiming-lines overlay's track list, the bookkeeping calendar, the installed-app
 * filter and the search words of two video lists. The track list is static, so its test clears it
 * before building the activity.
 */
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
        // `tracks` is static and outlives activities and tests; clearing it makes the count depend
        // only on what setup adds, which must be one track.
        FzxActivity.tracks.clear();
        FzxActivity activity = Robolectric.buildActivity(FzxActivity.class).setup().get();
        assertEquals(1, FzxActivity.tracks.size());

        activity.addTrackButton.performClick();
        assertEquals(2, FzxActivity.tracks.size());
        // After adding a track, the slider edits the new one at index 1.
        activity.angleSlider.setValue(45f);
        assertEquals(45f, ((Track) FzxActivity.tracks.get(1)).angle, 0f);

        activity.deleteTrackButton.performClick();
        // Two deletes starting from two tracks must stop at one; the last track cannot be removed.
        activity.deleteTrackButton.performClick();
        assertEquals(1, FzxActivity.tracks.size());
    }

    @Test
    public void bookkeepingCalendarMovesBetweenMonths() {
        AjzActivity activity = Robolectric.buildActivity(AjzActivity.class).setup().get();
        int month = activity.displayedMonth.get(Calendar.MONTH);
        activity.findViewById(R.id.btn_next_month).performClick();
        // Months wrap modulo 12. Two steps back from one forward give (month + 11) % 12, so
        // January (0) ends at 11.
        assertEquals((month + 1) % 12, activity.displayedMonth.get(Calendar.MONTH));
        activity.findViewById(R.id.btn_prev_month).performClick();
        activity.findViewById(R.id.btn_prev_month).performClick();
        assertEquals((month + 11) % 12, activity.displayedMonth.get(Calendar.MONTH));
        // The grid must hold at least one cell per day of even the shortest month.
        assertTrue(activity.days.size() >= 28);

        app.core.ItemInfo22 firstDay = null;
        for (app.core.ItemInfo22 day : activity.days) {
            // If several cells carry day 1, the last one found is used.
            if (day.day == 1) firstDay = day;
        }
        com.google.android.material.textfield.TextInputEditText income = new com.google.android.material.textfield.TextInputEditText(activity);
        com.google.android.material.textfield.TextInputEditText expense = new com.google.android.material.textfield.TextInputEditText(activity);
        income.setText("12.5");
        expense.setText("abc");
        // Selector 0 saves the entry for day 1. The unreadable expense "abc" must be stored as 0
        // while income 12.5 is kept.
        new app.core.DialogClickAction(activity, income, expense, firstDay, 0).onClick(null, 0);
        assertEquals(1, activity.recordItems.size());
        assertEquals(12.5f, activity.recordItems.get(0).income, 0f);
        assertEquals(0f, activity.recordItems.get(0).expense, 0f);
    }

    @Test
    public void appListFiltersBySearchWordAndFindsNothingForNonsense() throws Exception {
        AzbtqActivity activity = Robolectric.buildActivity(AzbtqActivity.class).setup().get();
        // The installed apps are replaced by two known entries so the counts below are fixed.
        activity.userApps.clear();
        for (String name : new String[]{"Maps", "Notes"}) {
            app.core.AppInfo app = new app.core.AppInfo();
            app.label = name;
            app.packageName = "com.example." + name.toLowerCase();
            activity.userApps.add(app);
        }
        // The filter task is run directly; "NOTE" matches "Notes" only if the match ignores case.
        new app.core.PostTaskWithDelay(activity, "NOTE", 0).run();
        assertEquals(1, activity.filteredApps.size());
        int all = activity.userApps.size();

        new app.core.PostTaskWithDelay(activity, "no-such-app-zzz", 0).run();
        assertEquals(0, activity.filteredApps.size());
        // An empty word must restore the full list.
        new app.core.PostTaskWithDelay(activity, "", 0).run();
        assertEquals(all, activity.filteredApps.size());
    }

    @Test
    public void videoListsTakeASearchWordAndIgnoreAnEmptyOne() {
        HgdjActivity hgdj = Robolectric.buildActivity(HgdjActivity.class).setup().get();
        String before = hgdj.keyword;
        // Selector 1 applies the message as the search word; an empty message is ignored and "
        // cats " is trimmed.
        new HgdjUiListener(hgdj, 1).onMessage("");
        assertEquals(before, hgdj.keyword);
        new HgdjUiListener(hgdj, 1).onMessage(" cats ");
        assertEquals("cats", hgdj.keyword);

        HmdjActivity hmdj = Robolectric.buildActivity(HmdjActivity.class).setup().get();
        new HmdjViewListener(hmdj, 1).onMessage("family");
        assertEquals("family", hmdj.keyword);
        // Selecting a tab sets the keyword to that tab's title.
        hmdj.tabLayout.getTabAt(1).select();
        assertEquals(HmdjActivity.tabTitles[1], hmdj.keyword);
    }
}
