/*
 * Updates one of three value labels on the activity as its slider moves, then refreshes the
 * preview. Modes 0 and 1 pick the first and second label, and any other mode the third.
 */
package app.core;

import com.garbetro.android.tools.TpjsyActivity;
import com.google.android.material.slider.Slider;

public final class TpjsySliderListener implements SliderChangeListener4 {
   public final int mode;
   public final TpjsyActivity activity;

   public TpjsySliderListener(TpjsyActivity activity, int mode) {
      this.mode = mode;
      this.activity = activity;
   }

   @Override
   public final void onSliderValueChanged(Slider slider, float value, boolean fromUser) {
      switch (this.mode) {
         case 0:
            // Each label is a decoded prefix plus the value truncated to int, so 7.8 shows as 7;
            // nothing is saved here.
            this.activity.firstValueLabel.setText(AppUtils2.decodeText(1058304989, "") + (int) value);
            this.activity.updatePreview();
            break;
         case 1:
            this.activity.secondValueLabel.setText(AppUtils2.decodeText(526344527, "") + (int) value + "");
            this.activity.updatePreview();
            break;
         default:
            this.activity.thirdValueLabel.setText(AppUtils2.decodeText(339636279, "") + (int) value);
            this.activity.updatePreview();
      }

   }
}
