/*
 * Pushes the current HSV and alpha into every picker view and the hex field in one pass. The
 * arrays are one-element boxes shared with whoever built this runnable: hsv and colorArr[0] are
 * read as inputs, colorOut[0] receives the result, and busy[0] marks an update in progress.
 */
package app.core;

import android.graphics.Color;

import com.google.android.material.textfield.TextInputEditText;

import java.util.Locale;

/** Runnable to update color picker UI when HSV/alpha changes. */
public final class ColorPickerUpdater implements Runnable {
    public final boolean[] busy;
    public final float[] hsv;
    public final int[] colorOut;
    public final int[] colorArr;
    public final app.core.ColorPickerView svView;
    public final app.core.HueSliderView hueView;
    public final app.core.AlphaView alphaView;
    public final app.core.ColorPreviewView previewView;
    public final boolean useAlpha;
    public final com.google.android.material.textfield.TextInputEditText hexInput;

    public ColorPickerUpdater(boolean[] busy, float[] hsv, int[] colorOut, int[] colorArr,
                      ColorPickerView svView, HueSliderView hueView, AlphaView alphaView,
                      ColorPreviewView previewView, boolean useAlpha, com.google.android.material.textfield.TextInputEditText hexInput) {
        this.busy = busy;
        this.hsv = hsv;
        this.colorOut = colorOut;
        this.colorArr = colorArr;
        this.svView = svView;
        this.hueView = hueView;
        this.alphaView = alphaView;
        this.previewView = previewView;
        this.useAlpha = useAlpha;
        this.hexInput = hexInput;
    }

    @Override
    public void run() {
        // Guards against re-entry, so a nested run started while this one updates the views, such
        // as by a text listener reacting to setText below, returns without doing anything.
        if (busy[0]) {
            return;
        }
        busy[0] = true;
        // rgb is always fully opaque, while colorOut[0] takes colorArr[0] as its alpha; with hsv
        // {0, 1, 1} and alpha 128 these are 0xFFFF0000 and 0x80FF0000.
        final int rgb = Color.HSVToColor(255, hsv);
        colorOut[0] = Color.HSVToColor(colorArr[0], hsv);
        svView.hue = hsv[0];
        svView.saturation = Math.max(0.0f, Math.min(1.0f, hsv[1]));
        svView.value = Math.max(0.0f, Math.min(1.0f, hsv[2]));
        svView.invalidate();
        hueView.hue = Math.max(0.0f, Math.min(360.0f, hsv[0]));
        hueView.invalidate();
        if (alphaView != null) {
            // Masking drops the alpha byte, so the alpha strip gets only the RGB part, e.g.
            // 0xFF0000.
            alphaView.color = rgb & 0xffffff;
            alphaView.alpha = Math.max(0, Math.min(255, colorArr[0]));
            alphaView.invalidate();
        }
        previewView.color = colorOut[0];
        previewView.invalidate();
        final String hex = useAlpha
                ? String.format(Locale.ROOT, AppUtils2.decodeText(1539464633, ""), colorOut[0])
                : String.format(Locale.ROOT, AppUtils2.decodeText(1539464551, ""), 0xffffff & colorOut[0]);
        final String current = hexInput.getText() != null ? hexInput.getText().toString() : "";
        // Comparing without case leaves the field and its cursor untouched when it already shows
        // the same color.
        if (!current.equalsIgnoreCase(hex)) {
            hexInput.setText(hex);
            hexInput.setSelection(hex.length());
        }
        busy[0] = false;
    }
}
