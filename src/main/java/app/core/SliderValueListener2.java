/*
 * Updates one of two KmscActivity labels as a slider moves, using the mode set at construction.
 * The label shows a fixed prefix followed by the value truncated to an int, so 12.7 shows as 12.
 */
package app.core;

import com.garbetro.android.tools.KmscActivity;
import com.google.android.material.slider.Slider;

public final /* synthetic */ class SliderValueListener2 implements SliderChangeListener4 {
    public final /* synthetic */ int mode;
    public final /* synthetic */ KmscActivity activity;

    public /* synthetic */ SliderValueListener2(KmscActivity kmscActivity, int i) {
        this.mode = i;
        this.activity = kmscActivity;
    }

    @Override
    public final void onSliderValueChanged(Slider slider, float f, boolean z) {
        switch (this.mode) {
            case 0:
                // Mode 0 writes to lengthLabel; the boolean from the slider callback is not used.
                this.activity.lengthLabel.setText(TextDecoder.decodeText(1080531557, "") + ((int) f));
                break;
            default:
                // Every mode other than 0 writes to countLabel.
                this.activity.countLabel.setText(TextDecoder.decodeText(674961409, "") + ((int) f));
                break;
        }
    }
}
