/*
 * Handles two kinds of click for AzbtqActivity. Mode 0 closes the activity; any other mode opens
 * the search dialog, whose input goes to an InsetsAndTextListener bound to the same activity.
 */
package app.core;

import android.view.View;

import com.garbetro.android.tools.AzbtqActivity;

/** Clicks of AzbtqActivity: 0 back, 1 search the installed apps by name or package. */
public final class AzbtqClickListener implements View.OnClickListener {
    public final AzbtqActivity activity;
    public final int mode;

    public AzbtqClickListener(AzbtqActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        if (mode == 0) {
            activity.finish();
        } else {
            HgdjClickListener.showSearchDialog(activity, new InsetsAndTextListener(activity));
        }
    }
}
