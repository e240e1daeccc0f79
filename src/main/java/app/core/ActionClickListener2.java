/*
 * Handles a click with one of three actions fixed when the listener is built: 0 closes the
 * activity, 1 appends a track to the static FzxActivity.tracks list, and any other value removes
 * the selected track. Both list actions update the activity's currentTrackIndex first. They then
 * call refreshTrackTabs and loadTrackIntoControls so the tabs and controls show the new selection.
 */
package app.core;

import android.view.View;
import android.widget.Toast;

import com.garbetro.android.tools.FzxActivity;

import java.util.concurrent.CopyOnWriteArrayList;

public final class ActionClickListener2 implements View.OnClickListener {
    public final int action;
    public final FzxActivity activity;

    public ActionClickListener2(FzxActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        FzxActivity activity2 = this.activity;
        switch (i) {
            case 0:
                activity2.finish();
                return;
            case 1: {
                CopyOnWriteArrayList entries = FzxActivity.tracks;
                // At most ten entries may exist
                if (entries.size() >= 10) {
                    Toast.makeText(activity2, StringPool.get(28844750, ""), Toast.LENGTH_SHORT).show();
                } else {
                    // The name suffix is the activity's counter, post-incremented, and removal
                    // never lowers it. For example, a counter of 3 names this track with 3 and
                    // leaves 4 for the next one.
                    Track entry = new Track(StringPool.get(1533879691, "") + activity2.nextTrackNumber++);
                    int selected = activity2.currentTrackIndex;
                    // With no valid selection, negative or past the end, the entry keeps its
                    // constructor defaults.
                    if (selected >= 0 && selected < entries.size()) {
                        // New entry starts as a copy of the selected one
                        Track source = (Track) entries.get(activity2.currentTrackIndex);
                        entry.alpha = source.alpha;
                        entry.angle = source.angle;
                        entry.range = source.range;
                        entry.spread = source.spread;
                        entry.offset = source.offset;
                        entry.lineType = source.lineType;
                    }
                    entries.add(entry);
                    // Selection moves to the new entry, which is last because add appends.
                    activity2.currentTrackIndex = entries.size() - 1;
                    activity2.refreshTrackTabs();
                    activity2.loadTrackIntoControls();
                }
                return;
            }
            default: {
                CopyOnWriteArrayList entries = FzxActivity.tracks;
                // The last remaining entry cannot be removed
                if (entries.size() <= 1) {
                    Toast.makeText(activity2, StringPool.get(204905266, ""), Toast.LENGTH_SHORT).show();
                } else {
                    // remove(int) removes by position, not by object.
                    entries.remove(activity2.currentTrackIndex);
                    // Selects the previous tab, clamped at 0. Removing index 2 selects 1, while
                    // removing index 0 keeps 0, which now holds the former second track.
                    activity2.currentTrackIndex = Math.max(0, activity2.currentTrackIndex - 1);
                    activity2.refreshTrackTabs();
                    activity2.loadTrackIntoControls();
                }
                return;
            }
        }
    }
}
