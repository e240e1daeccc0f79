package app.core;

import android.widget.NumberPicker;

import java.util.Locale;

// Shows a picker value with two digits (05, 10, ...), in the user's locale.
public final class LocaleNumberFormatter implements NumberPicker.Formatter {
    @Override
    public final String format(int value) {
        return String.format(Locale.getDefault(), "%02d", value);
    }
}
