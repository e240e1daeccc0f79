/*
 * Gives the hour or minute selector of a time picker its accessibility text. The constructor picks
 * the click-action label from mode. onInitializeAccessibilityNodeInfo sets a content description
 * from clockModel's current hour or minute.
 */
package app.core;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import com.garbetro.android.R;

public final class TimeSelectionAccessibilityDelegate extends ClickActionDelegate {
    public final int mode;
    public final Resources resources;
    public final TimeModel clockModel;

    @Override
    public final void onInitializeAccessibilityNodeInfo(View view, NodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(view, info);
        String suffix;
        // Mode 0 describes the hour; every other mode describes the minute.
        switch (mode) {
            case 0:
                StringBuilder message = new StringBuilder().append(resources.getString(R.string.material_timepicker_hour) + " ");
                Resources viewResources = view.getResources();
                // Format 1 uses the 24-hour suffix string and any other format the plain hour
                // suffix; both are filled with getHourForDisplay().
                suffix = clockModel.format == 1 ? viewResources.getString(R.string.material_hour_24h_suffix, String.valueOf(clockModel.getHourForDisplay()))
                        : viewResources.getString(R.string.material_hour_suffix, String.valueOf(clockModel.getHourForDisplay()));
                message.append(suffix);
                info.setContentDescription(message.toString());
                break;
            default:
                suffix = resources.getString(R.string.material_timepicker_minute) + " ";
                Resources minutes_resources = view.getResources();
                // The minute is shown straight from clockModel.minute, with no display conversion.
                suffix += (minutes_resources.getString(R.string.material_minute_suffix, String.valueOf(clockModel.minute)));
                info.setContentDescription(suffix);
        }
    }

    public TimeSelectionAccessibilityDelegate(Context context, Resources resources, TimeModel clockModel, int mode) {
        // Mode 1 passes the minute selection label to the superclass; any other mode passes the
        // hour selection label.
        super(context, mode == 1 ? R.string.material_minute_selection : R.string.material_hour_selection);
        this.mode = mode;
        this.resources = resources;
        this.clockModel = clockModel;
    }
}
