/*
 * Handles clicks for a MaterialDatePicker, with one listener class serving three buttons. The
 * action code picks confirm, cancel, or toggling the input mode.
 */
package app.core;

import android.view.View;

import com.google.android.material.datepicker.MaterialDatePicker;

import java.util.Iterator;

public final class DatePickerClickListener implements View.OnClickListener {
    public final int action;
    public final MaterialDatePicker picker;

    @Override
    public final void onClick(View view) {
        // Action 0 passes the current selection to every LongCallback and then calls OO00o(false,
        // false). Action 1 forwards the click to every registered click listener and makes the
        // same call. Any other value toggles the mode.
        switch (this.action) {
            case 0:
                MaterialDatePicker materialDatePicker = this.picker;
                Iterator it = materialDatePicker.o0O0O.iterator();
                while (it.hasNext()) {
                    ((LongCallback) it.next()).accept(materialDatePicker.OO0OO().OoO0);
                }
                materialDatePicker.OO00o(false, false);
                return;
            case 1:
                MaterialDatePicker materialDatePicker2 = this.picker;
                Iterator it2 = materialDatePicker2.o0O0o.iterator();
                while (it2.hasNext()) {
                    ((View.OnClickListener) it2.next()).onClick(view);
                }
                materialDatePicker2.OO00o(false, false);
                return;
            default:
                MaterialDatePicker materialDatePicker3 = this.picker;
                // oo0OO is enabled only while a selection exists, that is, while OO0OO().OoO0 is
                // not null.
                materialDatePicker3.oo0OO.setEnabled(materialDatePicker3.OO0OO().OoO0 != null);
                materialDatePicker3.oo0oO.toggle();
                int i = materialDatePicker3.o0oo0;
                // Flips o0oo0 between the two modes: 1 becomes 0, and any other value, 0 included,
                // becomes 1.
                materialDatePicker3.o0oo0 = i == 1 ? 0 : 1;
                materialDatePicker3.oO0Oo(materialDatePicker3.oo0oO);
                materialDatePicker3.oO0oO(materialDatePicker3.oo0oO);
                materialDatePicker3.oO0O0();
                return;
        }
    }

    public DatePickerClickListener(MaterialDatePicker materialDatePicker, int i) {
        this.action = i;
        this.picker = materialDatePicker;
    }
}
