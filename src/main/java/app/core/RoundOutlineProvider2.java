/*
 * Supplies a rounded-rectangle outline sized to the ImageFilterView, with the corner radius chosen
 * by mode.
 */
package app.core;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.constraintlayout.utils.widget.ImageFilterView;

public final class RoundOutlineProvider2 extends ViewOutlineProvider {
    public final int mode;
    /**
     * The outline always uses this view's width and height, not those of the view passed to
     * getOutline.
     */
    public final ImageFilterView motionLayout;

    public RoundOutlineProvider2(ImageFilterView imageFilterView, int i) {
        this.mode = i;
        this.motionLayout = imageFilterView;
    }

    @Override
    public final void getOutline(View view, Outline outline) {
        switch (this.mode) {
            case 0 -> {
                ImageFilterView imageFilterView = this.motionLayout;
                int width = imageFilterView.getWidth();
                int height = imageFilterView.getHeight();
                // Mode 0 treats oO0O as a fraction of the shorter side: radius = min(width,
                // height) * oO0O / 2. A 200×100 view with 1.0 gets radius 50, a fully rounded
                // short side.
                outline.setRoundRect(0, 0, width, height, (Math.min
                        (width, height) * imageFilterView.oO0O) / 2.0f);
            }
            default -> {
                ImageFilterView imageFilterView2 = this.motionLayout;
                // Other modes use oO0o directly as the corner radius in pixels.
                outline.setRoundRect(0, 0, imageFilterView2.getWidth(),
                        imageFilterView2.getHeight(),
                        imageFilterView2.oO0o);
            }
        }
    }
}
