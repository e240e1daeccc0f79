/*
 * Supplies accessibility text for a Material time-picker clock face in hour or minute mode. The
 * constructor passes the superclass a selection string resource chosen by mode. Ooo0 first runs
 * the superclass's Ooo0, then formats a suffix string with the current hour or minute read from
 * picker.Ooo0 and hands it to info.oOO0.
 */
package app.core;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import com.garbetro.android.R;

import app.core.er;
import app.core.o0;
import app.core.ob2;

public final class ClockAccessibilityDelegate extends er {
    public final com.google.android.material.timepicker.Oo00O picker;
    public final int mode;

    public ClockAccessibilityDelegate(
            com.google.android.material.timepicker.Oo00O picker,
            Context context,
            int mode
    ) {
        // Mode 1 selects the minute-selection string; every other mode, including 0, selects the
        // hour one.
        super(context, (mode == 1)
                ? R.string.material_minute_selection
                : R.string.material_hour_selection);
        this.mode = mode;
        this.picker = picker;
    }

    @Override
    public final void Ooo0(
            View host,
            o0 info
    ) {
        switch (mode) {
            // Hour accessibility delegate
            case 0: {
                super.Ooo0(host, info);
                final Resources resources = host.getResources();
                final ob2 model = picker.Ooo0;
                // When the model's OoO0 field is 1, the 24-hour suffix string is used, otherwise
                // the plain hour suffix; the number shown comes from the OoO0() method, not from
                // that field.
                final int stringRes = (model.OoO0 == 1)
                        ? R.string.material_hour_24h_suffix
                        : R.string.material_hour_suffix;
                final String hour = String.valueOf(model.OoO0());
                info.oOO0(resources.getString(stringRes, hour));
                return;
            }

            // Minute accessibility delegate
            default: {
                super.Ooo0(host, info);
                info.oOO0(
                        host.getResources().getString(
                                R.string.material_minute_suffix,
                                String.valueOf(picker.Ooo0.O0oO)
                        )
                );
            }
        }
    }
}
