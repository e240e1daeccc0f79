/*
 * Serves two buttons on the practice screen, chosen by mode. Mode 0 closes the screen, and any
 * other mode opens the practice sheet over all saved entries, or shows a short toast when there
 * are none.
 */
package app.core;

import android.view.View;
import android.widget.Toast;

import com.garbetro.android.tools.SmartEduPracticeActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class PracticeClickListener implements View.OnClickListener {
    public final int mode;
    public final SmartEduPracticeActivity activity;

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                {
                    activity.finish();
                    return;
                }
            default:
                {
                    // A LinkedHashMap keeps insertion order, so the sheet lists entries in the
                    // order they were saved.
                    LinkedHashMap savedEntries = activity.savedEntries;
                    if (savedEntries.isEmpty()) {
                        // The 0 passed here is Toast.LENGTH_SHORT.
                        Toast.makeText(activity, AppUtils2.decodeText(2008269700, ""), 0).show();
                    } else {
                        // The values are copied into a new list, so later changes to the map do
                        // not alter what the sheet received.
                        activity.showPracticeSheet(AppUtils2.decodeText(1143852781, ""), null, new ArrayList(savedEntries.values()), true);
                    }
                    return;
                }
        }
    }

    public PracticeClickListener(SmartEduPracticeActivity smartEduPracticeActivity, int i) {
        this.mode = i;
        this.activity = smartEduPracticeActivity;
    }
}
