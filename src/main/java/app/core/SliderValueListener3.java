/*
 * Copies a slider's value into one of two LedzmActivity settings and shows it in a label: mode 0
 * sets speedMs, and any other mode sets fontSize, each with its own decoded suffix.
 */
package app.core;

import android.widget.TextView;

import com.garbetro.android.tools.LedzmActivity;
import com.google.android.material.slider.Slider;

public final class SliderValueListener3 implements SliderChangeListener4 {
    public final LedzmActivity activity;
    public final TextView valueView;
    public final int mode;

    public SliderValueListener3(LedzmActivity ledzmActivity, TextView valueView, int i) {
        this.mode = i;
        this.activity = ledzmActivity;
        this.valueView = valueView;
    }

    @Override
    public final void onSliderValueChanged(Slider slider, float f, boolean z) {
        switch (this.mode) {
            case 0:
                LedzmActivity ledzmActivity = this.activity;
                // The cast truncates toward zero, so a value of 12.7 is stored and shown as 12.
                ledzmActivity.speedMs = (int) f;
                this.valueView.setText(this.activity.speedMs + AppUtils2.decodeText(1513887807, ""));
                return;
            default:
                LedzmActivity ledzmActivity2 = this.activity;
                ledzmActivity2.fontSize = (int) f;
                this.valueView.setText(this.activity.fontSize + AppUtils2.decodeText(1513943636, ""));
                return;
        }
    }
}
