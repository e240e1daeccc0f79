package app.core;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

/**
 * Small helpers shared by the sheet builder and the polygon rounding.
 */
public final class SharedHelpers {
    private SharedHelpers() {
    }

    /** Gives the view its layout parameters and returns a fresh background for it to fill. */
    public static GradientDrawable newBackgroundFor(View view, ViewGroup.LayoutParams params) {
        view.setLayoutParams(params);
        return new GradientDrawable();
    }

    /** The cut of a corner side: the scaled round cut plus the allowed share of the smoothing cut. */
    public static float combineCut(float expectedCut, float roundCut, float cutRatio, float scaledRoundCut) {
        return scaledRoundCut + (expectedCut - roundCut) * cutRatio;
    }
}
