/*
 * Handles a click on a TpysActivity in one of three ways, chosen by the mode fixed at
 * construction. Mode 0 finishes the activity, and mode 1 shows a message through the activity's
 * output. Any other mode starts saving the activity's current image. The save path reads the
 * image, destination, keepAlpha flag and quality slider on the click thread, builds a timestamped
 * string, and hands the work to the activity's executor. The activity's saving flag keeps a second
 * click from starting another save.
 */
package app.core;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.garbetro.android.tools.TpysActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class ActivityClickListener14 implements View.OnClickListener {
    public final int mode;
    public final TpysActivity activity;

    public ActivityClickListener14(TpysActivity tpysActivity, int mode) {
        this.mode = mode;
        this.activity = tpysActivity;
    }

    @Override
    public final void onClick(final View view) {
        int mode = this.mode;
        final TpysActivity activity = this.activity;
        switch (mode) {
            case 0:
                activity.finish();
                return;
            case 1:
                activity.output.show(AppUtils2.decodeText(734616161, ""));
                return;
            default:
                // Ignores the click while a save is running or while the activity is finishing or
                // destroyed.
                if (activity.saving || activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                if (activity.image != null && activity.destination != null) {
                    // Set before the work is queued, so a quick second click returns at the check
                    // above.
                    activity.saving = true;
                    AppUtils.showLoadingDialog((Activity)activity);
                    final Bitmap qualityValue = activity.image;
                    final boolean b = activity.keepAlpha;
                    // The int cast truncates the slider value, then the result is clamped to
                    // 1..100: 0.4 gives 1, 87.9 gives 87 and 150 gives 100.
                    final int max = Math.max(1, Math.min(100, (int)activity.qualitySlider.getValue()));
                    String text;
                    int n2;
                    // keepAlpha picks the suffix of the built string here and, below, the last
                    // argument passed to saveImage.
                    if (b) {
                        text = "";
                        n2 = 1484998365;
                    }
                    else {
                        text = "";
                        n2 = 1512708836;
                    }
                    final String decodeText = AppUtils2.decodeText(n2, text);
                    String s;
                    int n3;
                    if (b) {
                        s = "";
                        n3 = 2103540167;
                    }
                    else {
                        s = "";
                        n3 = 2103752331;
                    }
                    final String decodeText2 = AppUtils2.decodeText(n3, s);
                    final String decodeText3 = AppUtils2.decodeText(1660907209, "");
                    // Locale.ROOT keeps the timestamp's formatting independent of the device
                    // locale.
                    final String format = new SimpleDateFormat(AppUtils2.decodeText(558610344, ""), Locale.ROOT).format(new Date());
                    // The result is a fixed prefix, then the timestamp, then the
                    // keepAlpha-dependent suffix.
                    final StringBuilder sb = new StringBuilder();
                    sb.append(decodeText3);
                    sb.append(format);
                    sb.append(decodeText);
                    // Runs off the click thread with the values read above. Later changes to the
                    // activity's fields do not alter this save, though the Bitmap is the same
                    // object, not a copy.
                    activity.executor.execute(() -> TpysActivity.saveImage((TpysActivity)activity, max, (android.graphics.Bitmap)qualityValue, b, sb.toString(), decodeText2));
                    return;
                } else {
                    // Duration 0 is Toast.LENGTH_SHORT. No save starts when the image or
                    // destination is missing.
                    Toast.makeText(activity, AppUtils2.decodeText(
                            1295052173, ""), 0).show();
                    return;
                }
        }
    }
}
