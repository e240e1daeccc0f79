/*
 * Supplies a rounded-rectangle outline sized to a MotionLabel's current width and height, with the
 * corner radius taken from the label in one of two ways chosen by shape.
 */
package app.core;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.constraintlayout.utils.widget.MotionLabel;

public final class LabelOutlineProvider extends ViewOutlineProvider {
    public final int shape;
    public final MotionLabel label;
    public LabelOutlineProvider(MotionLabel label, int shape) { this.shape = shape; this.label = label; }
    @Override public final void getOutline(View view, Outline outline) {
        switch (shape) {
            case 0:
                MotionLabel label = this.label;
                int width = label.getWidth();
                int height = label.getHeight();
                // The radius scales with the shorter side: a 200x80 label with a factor of 1 gets
                // 80 * 1 / 2 = 40, a pill shape.
                float round = Math.min(width, height) * label.O00O / 2.0f;
                outline.setRoundRect(0, 0, width, height, round);
                return;

            default:
                MotionLabel label2 = this.label;
                // Any nonzero shape uses the label's field directly as a fixed radius in pixels.
                outline.setRoundRect(0, 0, label2.getWidth(), label2.getHeight(), label2.OO0o);
                return;
        }
    }
}
