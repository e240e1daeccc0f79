/*
 * Text watcher whose behavior depends on the mode. Mode 0 forwards the before and after edit
 * events to the target's end icon delegate. Any other mode treats the target as an Oo0Oo and turns
 * the typed text into the hour of its ClockTime.
 */
package app.core;

import android.text.Editable;
import android.text.TextUtils;

public final class TextWatcherAdapter extends TextWatcherBase {
    public final int mode;
    public final Object target;

    public TextWatcherAdapter(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        switch (mode) {
        case 0:
            ((EndIconHost) target).getEndIconDelegate().afterEditTextChanged();
            break;
        default: {
            com.google.android.material.timepicker.Oo0Oo picker =
                    (com.google.android.material.timepicker.Oo0Oo) target;
            ClockTime timeModel = picker.Ooo0;
            try {
                // Empty text sets the hour to 0 and calls Oo0o before returning.
                if (TextUtils.isEmpty(s)) {
                    timeModel.setHour(0);
                    picker.Oo0o();
                    return;
                }
                // Text longer than two characters is cut to its first two, and this method returns
                // without touching the hour. The delete fires this watcher again with the
                // shortened text.
                if (s.length() > 2) {
                    s.delete(2, s.length());
                    com.google.android.material.timepicker.Oo0Oo.O00o(picker.OOo0);
                    return;
                }
                int val = Integer.parseInt(s.toString());
                // format 0 allows hours up to 12, format 1 up to 23
                if ((timeModel.format == 0 && val > 12)
                        || (timeModel.format == 1 && val > 23)) {
                    com.google.android.material.timepicker.Oo0Oo.Oo0O(picker);
                } else {
                    picker.Oo0o();
                }
                timeModel.setHour(val);
            } catch (NumberFormatException e) {
                com.google.android.material.timepicker.Oo0Oo.Oo0O(picker);
            }
            break;
        }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Only mode 0 reacts before an edit; every other mode does nothing here.
        switch (mode) {
        case 0:
            ((EndIconHost) target).getEndIconDelegate().beforeEditTextChanged();
            break;
        default:
            break;
        }
    }
}
