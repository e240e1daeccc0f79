/*
 * Reacts to slider moves on either the billiards line screen or the minimap radar screen. It
 * rewrites the slider's label, stores the new value in that activity's preferences and tells the
 * matching service to reload its settings. The constructor used decides the screen and leaves the
 * other activity field null, and mode picks the slider. Radar sliders are handled through three
 * arrays indexed by mode, billiards sliders through a switch.
 */
package app.core;

import android.widget.TextView;

import com.garbetro.android.tools.BilliardsLineActivity;
import com.garbetro.android.tools.BilliardsLineService;
import com.garbetro.android.tools.MinimapRadarActivity;
import com.garbetro.android.tools.MinimapRadarService;
import com.google.android.material.slider.Slider;

import java.util.Locale;

public final class SliderValueListener implements SliderChangeListener4 {
   public final int mode;
   public final BilliardsLineActivity activity;
   public final MinimapRadarActivity radarActivity;

   /**
    * Used for the billiards sliders; radarActivity stays null, so onSliderValueChanged takes the
    * switch.
    */
   public SliderValueListener(BilliardsLineActivity activity, int mode) {
      this.mode = mode;
      this.activity = activity;
      this.radarActivity = null;
   }

   /** The minimap radar's sliders: 0 map size, 1 map x, 2 map y, 3 seconds a mark is kept. */
   public SliderValueListener(MinimapRadarActivity radarActivity, int mode) {
      this.mode = mode;
      this.activity = null;
      this.radarActivity = radarActivity;
   }

   /**
    * The three arrays are parallel. Index mode gives one slider's label prefix id, label suffix id
    * and preference key id, so they must keep the order of the label array in
    * onRadarSliderChanged.
    */
   private static final int[] RADAR_LABEL_IDS = {1475448224, 1466428384, 1511236415, 177306847};
   private static final int[] RADAR_SUFFIX_IDS = {1513887807, 1513887807, 1513887807, 1513939877};
   private static final int[] RADAR_KEY_IDS = {1352102675, 1544639554, 1544639553, 647975552};

   private void onRadarSliderChanged(float value) {
      // The float is truncated toward zero, so 12.9 is shown and stored as 12; a mode outside 0 to
      // 3 throws ArrayIndexOutOfBoundsException on the array lookups.
      int amount = (int) value;
      TextView[] labels = {radarActivity.mapSizeLabel, radarActivity.mapXLabel, radarActivity.mapYLabel, radarActivity.keepSecLabel};
      StringBuilder text = new StringBuilder();
      StringBuilderHelper.appendTextWithInt("", RADAR_LABEL_IDS[mode], amount, text);
      TextViewHelper.appendAndSetText("", RADAR_SUFFIX_IDS[mode], text, labels[mode]);
      // apply updates the in-memory preferences at once and writes to disk later, so
      // reloadSettings called next can already read the new value.
      radarActivity.prefs.edit().putInt(AppUtils2.decodeText(RADAR_KEY_IDS[mode], ""), amount).apply();
      MinimapRadarService.reloadSettings();
   }

   @Override
   public final void onSliderValueChanged(Slider slider, float value, boolean fromUser) {
      // A non-null radarActivity means the radar constructor ran, so the radar path is taken
      // whatever the mode.
      if (radarActivity != null) {
         onRadarSliderChanged(value);
         return;
      }
      BilliardsLineActivity activity;
      switch (this.mode) {
         case 0:
            activity = this.activity;
            // Modes 0 to 3 and the default store the raw float and format it with Locale.US, so
            // the label uses a dot for decimals whatever the device locale.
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
            // Modes 4 and 5 truncate to int and store an int, so their keys hold a different
            // preference type than the float sliders.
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
         // Any mode above 5 lands here.
         default:
            activity = this.activity;
            activity.lineWidthText.setText(String.format(Locale.US, AppUtils2.decodeText(1263047181, ""), new Object[]{Float.valueOf(value)}));
            activity.prefs.edit().putFloat(AppUtils2.decodeText(1396893612, ""), value).apply();
            BilliardsLineService.reloadSettings();
      }

   }
}
