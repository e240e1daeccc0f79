/*
 * Maps a checked button in one of two shape toggle groups to a shapeMode number and refreshes the
 * preview. Kind 0 serves the basic group with modes 0 to 3, and any other kind serves the advanced
 * group with modes 4 to 7. Each handler first passes an empty set to the other group's o0oO.
 */
package app.core;

import com.garbetro.android.R;
import com.garbetro.android.tools.YxtpActivity;
import com.google.android.material.button.MaterialButtonToggleGroup;

import java.util.HashSet;

public final class ShapeSelectionHandler implements OnStateChangeListener {
    public final YxtpActivity activity;
    public final int kind;

    public ShapeSelectionHandler(YxtpActivity yxtpActivity, int i) {
        this.kind = i;
        this.activity = yxtpActivity;
    }

    @Override
    public final void onStateChanged(int i, boolean z) {
        int i2 = YxtpActivity.ZERO_VALUE;
        switch (this.kind) {
            case 0:
                // Only a check acts; an uncheck returns without touching shapeMode or the preview.
                if (z) {
                    this.activity.advancedToggleGroup.o0oO(new HashSet());
                    if (i == R.id.btn_shape_origin) {
                        this.activity.shapeMode = 0;
                    } else if (i == R.id.btn_shape_circle) {
                        this.activity.shapeMode = 1;
                    } else if (i == R.id.btn_shape_round) {
                        this.activity.shapeMode = 2;
                    } else if (i == R.id.btn_shape_oval) {
                        this.activity.shapeMode = 3;
                    }
                    // An id not listed here keeps the previous shapeMode, but the preview is still
                    // refreshed.
                    this.activity.refreshPreview();
                    return;
                }
                return;
            default:
                if (z) {
                    this.activity.basicToggleGroup.o0oO(new HashSet());
                    if (i == R.id.btn_shape_tri) {
                        this.activity.shapeMode = 4;
                    } else if (i == R.id.btn_shape_trap) {
                        this.activity.shapeMode = 5;
                    } else if (i == R.id.btn_shape_saw) {
                        this.activity.shapeMode = 6;
                    } else if (i == R.id.btn_shape_heart) {
                        this.activity.shapeMode = 7;
                    }
                    this.activity.refreshPreview();
                    return;
                }
                return;
        }
    }
}
