/*
 * Computes a surface color tinted according to elevation. The constructor reads theme attributes
 * once: whether the overlay is enabled, the overlay and accent colors, the surface color and the
 * display density. applyOverlay returns a color unchanged unless the overlay is enabled and the
 * color matches the theme surface.
 */
package app.core;

import android.content.Context;
import android.graphics.Color;

import com.garbetro.android.R;

import app.core.vs;

public final class ElevationOverlayProvider {
    /**
     * Math.round(5.1) gives 5.
     */
    public static final int ACCENT_ALPHA_FACTOR = (int) Math.round(5.1000000000000005d);
    public final boolean enabled;
    public final int overlayColor;
    public final int accentColor;
    public final int surfaceColor;
    public final float density;

    public ElevationOverlayProvider(Context context) {
        boolean z = BitMath.resolveBoolean(context.getTheme(), R.attr.elevationOverlayEnabled, false);
        Integer overlayAttr = Preconditions2.resolveColorOrNull(context, R.attr.elevationOverlayColor);
        // Color attributes missing from the theme fall back to 0. An accent of 0 turns off the
        // accent step.
        int overlayValue = overlayAttr != null ? overlayAttr.intValue() : 0;
        Integer accentAttr = Preconditions2.resolveColorOrNull(context, R.attr.elevationOverlayAccentColor);
        int accentValue = accentAttr != null ? accentAttr.intValue() : 0;
        Integer surfaceAttr = Preconditions2.resolveColorOrNull(context, R.attr.colorSurface);
        int surfaceValue = surfaceAttr != null ? surfaceAttr.intValue() : 0;
        float f = context.getResources().getDisplayMetrics().density;

        this.enabled = z;
        this.overlayColor = overlayValue;
        this.accentColor = accentValue;
        this.surfaceColor = surfaceValue;
        this.density = f;
    }

    public final int applyOverlay(float elevation, int startColor) {
        if (enabled) {
            // vs.O0Oo(startColor, 255) is compared with surfaceColor; only colors that match in
            // this form get the overlay.
            if (vs.O0Oo(startColor, 255) == surfaceColor) {
                float overlay;
                float dp = density;
                // Zero or negative density or elevation gives an overlay fraction of 0.
                if (dp <= 0 || elevation <= 0) {
                    overlay = 0;
                } else {
                    // Elevation is divided by density. For example, elevation 8 with density 2
                    // gives log1p(4) ≈ 1.609, and (1.609 * 4.5 + 2) / 100 ≈ 0.092. The fraction is
                    // capped at 1.
                    double log1p = Math.log1p(elevation / dp);
                    overlay = (float) log1p;
                    overlay = Math.min((overlay * 4.5f + 2) / 100.0f, 1.0f);
                }

                int argb = Color.alpha(startColor);
                int opaqueSurface = vs.O0Oo(startColor, 255);

                int result = Preconditions2.blendColors(overlay, opaqueSurface, overlayColor);
                // The accent step runs only with a nonzero fraction and a nonzero accentColor. It
                // passes accentColor and ACCENT_ALPHA_FACTOR to vs.O0Oo, then combines that with
                // result through vs.Ooo0.
                if (overlay > 0 && accentColor != 0) {
                    int accent = vs.O0Oo(accentColor, ACCENT_ALPHA_FACTOR);
                    result = vs.Ooo0(accent, result);
                }
                // The alpha read from startColor goes in as the second argument to vs.O0Oo on the
                // result.
                return vs.O0Oo(result, argb);
            }
        }
        return startColor;
    }
}
