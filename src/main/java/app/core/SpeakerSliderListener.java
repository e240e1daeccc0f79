/*
 * Handles slider changes for the speaker-cleaning screen. In mode 0 the value goes into the
 * activity's pulse setting and label; in any other mode it goes into the duration setting and
 * label as whole seconds.
 */
package app.core;

import com.garbetro.android.tools.SpeakerCleanActivity;
import com.google.android.material.slider.Slider;

public final class SpeakerSliderListener implements SliderChangeListener4 {
    public final int mode;
    public final SpeakerCleanActivity activity;

    public SpeakerSliderListener(SpeakerCleanActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onSliderValueChanged(Slider seekBar, float progress, boolean fromUser) {
        String priceText = "";
        switch (mode) {
            case 0:
                activity.pulseStep = progress;
                // Values below 0.5 show a fixed text instead of the formatted number, so 0.3 shows
                // that text while 0.5 is formatted.
                if (progress < 0.5f) {
                    priceText = AppUtils2.decodeText(1804262230, "");
                } else {
                    priceText = String.format(AppUtils2.decodeText(1193504821, ""), progress);
                }
                activity.pulseValueText.setText(priceText);
                break;

            default:
                // The cast truncates toward zero, so 4.9 is stored and shown as 4 seconds.
                activity.durationSeconds = (int) progress;
                activity.durationValueText.setText(AppUtils2.decodeText(1758981486, "") + activity.durationSeconds + AppUtils2.decodeText(1513939877, ""));
                break;
        }
    }
}
