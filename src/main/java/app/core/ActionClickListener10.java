/*
 * Dispatches a click to one of the drawing screen's actions, chosen by the fixed position each
 * listener instance was built with. Undo and redo move strokes between the palette view's two
 * lists, `strokes` and `undoneStrokes`, and then redraw it. Other positions switch between pen and
 * eraser, open a confirmation dialog, a pen-size sheet or a colour picker, or save a snapshot of
 * the canvas. The save path uses the activity's `isBusy` flag to reject new save requests while
 * one is running.
 */
package app.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.Toast;

import com.garbetro.android.R;
import com.garbetro.android.tools.HhbActivity;
import com.garbetro.android.tools.PaletteView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.slider.Slider;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * One instance is attached per control, and the position given at construction decides the action
 * for every click it receives.
 */
public final class ActionClickListener10 implements View.OnClickListener {

    public ActionClickListener10(HhbActivity activity, int position) {
        this.position = position;
        this.activity = activity;
    }

    /**
     * Positions 0 to 7 select a specific case; any other value falls through to the default case,
     * which saves the canvas.
     */
    public final int position;
    public final HhbActivity activity;

    @Override
    public void onClick(View v) {
        switch (position) {
            case 0: {
                HhbActivity activity = this.activity;
                    activity.finish();
                break;
            }
            case 1: {
                PaletteView pv1 = activity.paletteView;
                ArrayList<Stroke> done = pv1.strokes;
                // With nothing drawn there is nothing to undo, so it returns without touching the
                // redo list or redrawing.
                if (done.isEmpty()) return;
                // Takes the newest stroke and pushes it onto the redo list, so the two lists act
                // as matching stacks and case 2 restores strokes in reverse order.
                Stroke s = done.remove(done.size() - 1);
                pv1.undoneStrokes.add(s);
                // Both lists have changed, so the canvas is rebuilt from what remains in
                // `strokes`.
                pv1.redrawStrokes();
                break;
            }
            case 2: {
                PaletteView pv = activity.paletteView;
                ArrayList<Stroke> undone = pv.undoneStrokes;
                // An empty redo list means there is nothing to restore, so it returns early.
                if (undone.isEmpty()) return;
                Stroke s1 = undone.remove(undone.size() - 1);
                // Putting the stroke back at the end of `strokes` keeps the drawing order it had
                // before the undo.
                pv.strokes.add(s1);
                pv.redrawStrokes();
                break;
            }
            case 3:
                // The view's drawing mode and the activity's flag are set together so they agree;
                // true means pen and false means eraser.
                activity.paletteView.setMode(PenMode.PEN);
                activity.setPenMode(true);
                break;
            case 4:
                activity.paletteView.setMode(PenMode.ERASE);
                activity.setPenMode(false);
                break;
            case 5: {
                HhbActivity activity6 = this.activity;
                    AlertBuilder builder = new AlertBuilder(activity6, 0).setTitle(StringDecoder.decodeText(1776413550, ""));
                    String message = StringDecoder.decodeText(1033550682, "");
                    // The message is written straight into the builder's params, not passed
                    // through a setter.
                    builder.params.message = message;
                    builder.setPositiveButton(StringDecoder.decodeText(1513181954, ""), new ClickHandler(5, activity6));
                    builder.setNegativeButton(StringDecoder.decodeText(1513491045, ""), null);
                    builder.show();
                break;
            }
            case 6: {
                HhbActivity activity8 = this.activity;
                    SheetDialog sheet = new SheetDialog(activity8);
                    View sheetView = activity8.getLayoutInflater().inflate(R.layout.dialog_hhb_size, null);
                    sheet.setContentView(sheetView);
                    Slider slider = (Slider) sheetView.findViewById(R.id.slider_size);
                    MaterialButton btnConfirm = (MaterialButton) sheetView.findViewById(R.id.btn_size_confirm);
                    float rawSize = activity8.penSize;
                    // Clamps the stored pen size into the slider's range. For example, with a
                    // range of 1 to 50, a size of 80 becomes 50.
                    float clamped = Math.max(slider.getValueFrom(), Math.min(slider.getValueTo(), rawSize));
                    float step = slider.getStepSize();
                    // A step of 0 means a continuous slider, so snapping is skipped. Otherwise the
                    // value is rounded to the nearest step from the start of the range: with from
                    // 1, step 2 and value 6.4, (6.4-1)/2 = 2.7 rounds to 3, giving 1+3*2 = 7,
                    // which keeps it a value Material's Slider accepts.
                    if (step > 0f) {
                        float from = slider.getValueFrom();
                        clamped = from + Math.round((clamped - from) / step) * step;
                    }
                    slider.setValue(clamped);
                    // The confirm button gets the slider and the sheet, so it can read the chosen
                    // value and close the sheet.
                    btnConfirm.setOnClickListener(new ClickDispatcher2(activity8, slider, sheet, 16));
                    sheet.show();
                break;
            }
            case 7: {
                HhbActivity activity11 = this.activity;
                    Preconditions3.showColorPicker(activity11, StringDecoder.decodeText(1949394951, ""), activity11.penColor, true,
                            new CallbackDispatcher(13, activity11));
                break;
            }
            default: {
                HhbActivity activity = this.activity;
                // Ignores the click while a save is still running or the activity is closing, so
                // no second snapshot or loading dialog is started.
                if (activity.isBusy || activity.isFinishing() || activity.isDestroyed()) return;
                PaletteView pav = activity.paletteView;
                // Android's createBitmap needs a positive width and height, so the view must
                // already be laid out when this runs.
                Bitmap bitmap = Bitmap.createBitmap(pav.getWidth(), pav.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                // Filling with white first makes the transparent areas of the palette bitmap come
                // out white in the saved image.
                canvas.drawColor(Color.WHITE);
                if (pav.bitmap != null) canvas.drawBitmap(pav.bitmap, 0f, 0f, null);
                if (bitmap == null) { Toast.makeText(activity, StringDecoder.decodeText(1826892339, ""), Toast.LENGTH_SHORT).show(); break; }
                // The flag is set before the work is handed off, so repeated taps are stopped by
                // the guard above.
                activity.isBusy = true;
                AppUtils.showLoadingDialog(activity);
                // The name is a prefix, a formatted timestamp and a suffix. Locale.ROOT keeps the
                // digits of the timestamp the same whatever the device locale is.
                String fileName = StringDecoder.decodeText(1485041811, "") + new SimpleDateFormat(StringDecoder.decodeText(558610344, ""), Locale.ROOT).format(new Date()) + StringDecoder.decodeText(1512703276, "");
                // The bitmap and file name are passed to a task on the activity's executor, so
                // writing the file does not happen inside the click callback.
                activity.executor.execute(new UpdateTask(activity, fileName, bitmap, 16));
            }
        }
    }
}
