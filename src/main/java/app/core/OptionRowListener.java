package app.core;

import android.view.View;

import com.garbetro.android.tools.CkglActivity;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * The fixed rows of the Ckgl month sheet: 3 shows all months at once, 4 picks any month with the date
 * picker (this listener then receives the picked day).
 */
public final class OptionRowListener implements View.OnClickListener, DateCallback {
    public final CkglActivity activity;
    public final BottomSheetDialog[] dialogHolder;
    public final int kind;

    public OptionRowListener(CkglActivity activity, BottomSheetDialog[] dialogHolder, int kind) {
        this.activity = activity;
        this.dialogHolder = dialogHolder;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (dialogHolder[0] != null) dialogHolder[0].dismiss();
        if (kind == 3) {
            activity.showAll = true;
            activity.updateMonthLabel();
            activity.loadRecords();
        } else {
            activity.showDatePicker(activity.getMonthLabel(), activity.year, activity.month - 1, 1, this);
        }
    }

    @Override
    public final void onPositiveButtonClick(Long selection) {
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        utc.setTimeInMillis(selection);
        activity.year = utc.get(Calendar.YEAR);
        activity.month = utc.get(Calendar.MONTH) + 1;
        activity.showAll = false;
        activity.updateMonthLabel();
        activity.loadRecords();
    }
}
