/*
 * Handles clicks for one screen, picking its behaviour from the action id fixed at construction: 0
 * closes the activity, 1 starts the image picker, 2 validates input and hands the preview bitmap
 * to a background task, and any other id opens a colour picker. Every branch reads its state from
 * the TpjsyActivity passed in, and branch 2 both checks and sets that activity's stopped flag.
 */
package app.core;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.garbetro.android.tools.TpjsyActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class ActivityClickListener4 implements View.OnClickListener {
    /**
     * Selects the onClick branch; every value other than 0, 1 and 2 falls to the colour picker.
     */
    public final int actionId;
    public final TpjsyActivity activity;

    public ActivityClickListener4(TpjsyActivity activity, int i) {
        this.actionId = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.actionId) {
            case 0:
                TpjsyActivity tpjsyActivity = this.activity;
                int i = TpjsyActivity.DEFAULT_INT;
                Activity activity = (Activity) tpjsyActivity;
                activity.finish();
                return;
            case 1:
                TpjsyActivity tpjsyActivity2 = this.activity;
                tpjsyActivity2.pickImageLauncher.launch(AppUtils2.decodeText(734616161, ""));
                return;
            case 2:
                TpjsyActivity tpjsyActivity3 = this.activity;
                // Does nothing while the activity is stopped, finishing or destroyed; because
                // stopped is also set below, after one accepted submit further clicks are ignored
                // until something clears it.
                if (!tpjsyActivity3.stopped && !tpjsyActivity3.isFinishing() && !tpjsyActivity3.isDestroyed()) {
                    if (tpjsyActivity3.sourceBitmap != null && tpjsyActivity3.previewBitmap != null) {
                        // A null Editable counts as empty text, so the field error is shown
                        // instead of starting work.
                        if (TextUtils.isEmpty(tpjsyActivity3.inputEdit.getText() != null ? tpjsyActivity3.inputEdit.getText().toString() : "")) {
                            tpjsyActivity3.inputLayout.setError(AppUtils2.decodeText(1671853422, ""));
                            tpjsyActivity3.inputLayout.setErrorEnabled(true);
                        } else {
                            // Set before the task is queued so a second tap cannot submit the same
                            // bitmap twice.
                            tpjsyActivity3.stopped = true;
                            AppUtils.showLoadingDialog(tpjsyActivity3);
                            Bitmap bitmap = tpjsyActivity3.previewBitmap;
                            String decodeText = AppUtils2.decodeText(1485041811, "");
                            String decodeText2 = AppUtils2.decodeText(558610344, "");
                            // Locale.ROOT keeps the formatted date independent of the device
                            // language, so the generated name has the same shape everywhere.
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(decodeText2, Locale.ROOT);
                            String format = simpleDateFormat.format(new Date());
                            String suffix = AppUtils2.decodeText(1512703276, "");
                            // The name is prefix + current time + suffix; the task receives
                            // previewBitmap, not sourceBitmap, though both must be non-null to get
                            // here.
                            tpjsyActivity3.executor.execute(new DispatchTask(tpjsyActivity3, decodeText + format + suffix, bitmap, 24));
                        }
                    } else {
                        // Toast duration 0 is Toast.LENGTH_SHORT.
                        Toast.makeText(tpjsyActivity3, AppUtils2.decodeText(1609868133, ""), 0).show();
                    }
                }
                return;
            default:
                TpjsyActivity tpjsyActivity4 = this.activity;
                int i2 = TpjsyActivity.DEFAULT_INT;
                String decodeText3 = AppUtils2.decodeText(1749512709, "");
                // The picker starts from the current backgroundColor, and its callback is bound to
                // the same activity.
                Preconditions3.showColorPicker(tpjsyActivity4, decodeText3, tpjsyActivity4.backgroundColor, false, new ColorPickCallback(tpjsyActivity4));
                return;
        }
    }
}
