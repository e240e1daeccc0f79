/*
 * Each month row gets its own listener holding the year and month it shows; a click stores them on
 * the activity, leaves show-all mode, closes the sheet and reloads.
 */
package app.core;

import android.view.View;

import com.garbetro.android.tools.CkglActivity;

/** A month row of the Ckgl month sheet: shows that month's records and closes the sheet. */
public final class IpRowListener implements View.OnClickListener {
    public final CkglActivity activity;
    public final int year;
    public final int month;
    /**
     * A one-slot array lets the sheet be stored after the row listeners are built; a null slot
     * skips the dismiss.
     */
    public final BottomSheetDialog[] dialogHolder;

    public IpRowListener(CkglActivity activity, int year, int month, BottomSheetDialog[] dialogHolder) {
        this.activity = activity;
        this.year = year;
        this.month = month;
        this.dialogHolder = dialogHolder;
    }

    @Override
    public final void onClick(View view) {
        activity.year = year;
        activity.month = month;
        activity.showAll = false;
        if (dialogHolder[0] != null) dialogHolder[0].dismiss();
        activity.updateMonthLabel();
        activity.loadRecords();
    }
}
