/*
 * Result callback that applies auto-size settings to an AppCompatTextView by forwarding each value
 * to that class's static helpers.
 */
package app.core;

import androidx.appcompat.widget.AppCompatTextView;

public class TextSizeSetter extends ResultCallback2 {
    public final AppCompatTextView textView;

    @Override
    public final void setPresetSizes(int autoSizeTextSizesInPx) {
        AppCompatTextView.O0oO(this.textView, autoSizeTextSizesInPx);
    }

    @Override
    public final void setSizeStep(int unit) {
        AppCompatTextView.O0Oo(this.textView, unit);
    }

    public TextSizeSetter(AppCompatTextView textView) {
        // The code 11 and the view are passed to ResultCallback2, and the view is also kept here
        // for the forwarding calls.
        super(11, textView);
        this.textView = textView;
    }
}
