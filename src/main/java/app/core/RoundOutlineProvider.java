/*
 * Supplies a rounded-rectangle outline sized to the MotionButton. A nonzero mode uses the fixed
 * mRound radius. Mode 0 derives the radius from mRoundPercent.
 */
package app.core;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.constraintlayout.utils.widget.MotionButton;

public final class RoundOutlineProvider extends ViewOutlineProvider {
    public final int mode;
    public final MotionButton button;

    public RoundOutlineProvider(MotionButton motionButton, int i) {
        this.mode = i;
        this.button = motionButton;
    }

    @Override // android.view.ViewOutlineProvider
    public final void getOutline(View view, Outline outline) {
        MotionButton motionButton = this.button;
        if (this.mode != 0) {
            outline.setRoundRect(0, 0, motionButton.getWidth(), motionButton.getHeight(), motionButton.mRound);
            return;
        }
        int width = motionButton.getWidth();
        int height = motionButton.getHeight();
        // The radius is mRoundPercent times half the shorter side. For example, 200×80 with
        // mRoundPercent 0.5 gives 80 × 0.5 / 2 = 20.
        outline.setRoundRect(0, 0, width, height, (Math.min(width, height) * motionButton.mRoundPercent) / 2.0f);
    }
}
