package app.core;

import android.graphics.Color;
import android.view.View;

/** Loads a preset color into the HSV state when clicked and notifies the picker. */
public final class ColorPickerClickListener implements View.OnClickListener {
    public final int color;
    public final float[] hsv;
    public final ColorPickerUpdater onPicked;
    public final int[] argb;
    public final boolean withAlpha;

    public ColorPickerClickListener(
            int color, float[] hsv, boolean withAlpha, int[] argb, ColorPickerUpdater onPicked) {
        this.color = color;
        this.hsv = hsv;
        this.withAlpha = withAlpha;
        this.argb = argb;
        this.onPicked = onPicked;
    }

    @Override
    public final void onClick(View view) {
        Color.colorToHSV(color, hsv);

        if (!withAlpha) {
            // If our palette doesn't have an alpha channel, manually force the alpha value to the
            // maximum value when color is chosen.
            final int alpha = 255;
            argb[0] = alpha;
        }
        onPicked.run();
    }
}
