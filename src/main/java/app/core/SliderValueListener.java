package app.core;

import android.widget.TextView;

import com.garbetro.android.tools.BilliardsLineActivity;
import com.garbetro.android.tools.BilliardsLineService;
import com.google.android.material.slider.Slider;

import java.util.Locale;

public final class SliderValueListener implements SliderChangeListener4 {
   public final int mode;
   public final BilliardsLineActivity activity;

   public SliderValueListener(BilliardsLineActivity activity, int mode) {
      this.mode = mode;
      this.activity = activity;
   }

   @Override
   public final void onSliderValueChanged(Slider slider, float value, boolean fromUser) {
      BilliardsLineActivity activity;
      switch (this.mode) {
         case 0:
            activity = this.activity;
            activity.tableLeftText.setText(String.format(Locale.US, AppUtils2.decodeText(634438716, ""), new Object[]{Float.valueOf(value)}));
            activity.prefs.edit().putFloat(AppUtils2.decodeText(491659245, ""), value).apply();
            BilliardsLineService.reloadSettings();
            break;
         case 1:
            activity = this.activity;
            activity.tableRightText.setText(String.format(Locale.US, AppUtils2.decodeText(692099049, ""), new Object[]{Float.valueOf(value)}));
            activity.prefs.edit().putFloat(AppUtils2.decodeText(1001725722, ""), value).apply();
            BilliardsLineService.reloadSettings();
            break;
         case 2:
            activity = this.activity;
            activity.tableTopText.setText(String.format(Locale.US, AppUtils2.decodeText(548222352, ""), new Object[]{Float.valueOf(value)}));
            activity.prefs.edit().putFloat(AppUtils2.decodeText(166116753, ""), value).apply();
            BilliardsLineService.reloadSettings();
            break;
         case 3:
            activity = this.activity;
            activity.tableBottomText.setText(String.format(Locale.US, AppUtils2.decodeText(1484771057, ""), new Object[]{Float.valueOf(value)}));
            activity.prefs.edit().putFloat(AppUtils2.decodeText(1680156617, ""), value).apply();
            BilliardsLineService.reloadSettings();
            break;
         case 4:
            int radius = (int)value;
            activity = this.activity;
            TextView radiusView = activity.ballRadiusText;
            StringBuilder radiusBuilder = new StringBuilder();
            StringBuilderHelper.appendTextWithInt("", 1636044781, radius, radiusBuilder);
            TextViewHelper.appendAndSetText("", 1513887807, radiusBuilder, radiusView);
            activity.prefs.edit().putInt(AppUtils2.decodeText(42002629, ""), radius).apply();
            BilliardsLineService.reloadSettings();
            break;
         case 5:
            int bounces = (int)value;
            activity = this.activity;
            TextView bounceView = activity.bounceCountText;
            StringBuilder bounceBuilder = new StringBuilder();
            StringBuilderHelper.appendTextWithInt("", 717922586, bounces, bounceBuilder);
            TextViewHelper.appendAndSetText("", 352130129, bounceBuilder, bounceView);
            activity.prefs.edit().putInt(AppUtils2.decodeText(1546919175, ""), bounces).apply();
            BilliardsLineService.reloadSettings();
            break;
         default:
            activity = this.activity;
            activity.lineWidthText.setText(String.format(Locale.US, AppUtils2.decodeText(1263047181, ""), new Object[]{Float.valueOf(value)}));
            activity.prefs.edit().putFloat(AppUtils2.decodeText(1396893612, ""), value).apply();
            BilliardsLineService.reloadSettings();
      }

   }
}
