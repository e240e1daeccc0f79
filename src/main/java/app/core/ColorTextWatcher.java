/*
 * Parses hex color text as it is edited. When the text is valid, it writes hue, saturation and
 * value into hsv and alpha into alphaOut, then calls onChange. The arrays act as one-element cells
 * shared with the caller. Setting suppress[0] to true lets the caller change the text itself
 * without this watcher reacting.
 */
package app.core;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

public final class ColorTextWatcher implements TextWatcher {
    public final boolean[] suppress;
    public final boolean withAlpha;
    public final float[] hsv;
    public final int[] alphaOut;
    public final ColorPickerUpdater onChange;

    public ColorTextWatcher(boolean[] suppress, boolean withAlpha, float[] hsv, int[] alphaOut,
                            ColorPickerUpdater onChange) {
        this.suppress = suppress;
        this.withAlpha = withAlpha;
        this.hsv = hsv;
        this.alphaOut = alphaOut;
        this.onChange = onChange;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (suppress[0]) return;
        if (editable == null) return;

        String value = editable.toString().trim();
        if (!value.startsWith("#")) {
            // A missing leading '#' is added, so "ff8800" becomes "#ff8800", 7 characters long.
            value = "#" + value;
        }

        // Only #RRGGBB is accepted, or #AARRGGBB when alpha is allowed. Partial entries and other
        // lengths are ignored until they are complete.
        boolean expectedLength = (value.length() == 7) || (withAlpha && value.length() == 9);
        if (!expectedLength) return;

        try {
            // Invalid digits make parseColor throw; the exception is caught below, so hsv,
            // alphaOut and onChange are left untouched.
            int parsed = Color.parseColor(value);
            Color.colorToHSV(parsed, hsv);
            // Without alpha support, the color is always treated as fully opaque, 255.
            alphaOut[0] = withAlpha ? Color.alpha(parsed) : 255;
            onChange.run();
        } catch (Exception ignored) {
        }
    }
}
