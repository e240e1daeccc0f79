package app.core;

import androidx.core.graphics.ColorUtils;

/** Colour helpers under the short name their callers use: androidx ColorUtils. */
public final class vs {

    private vs() {
    }

    /** The colour with its alpha replaced (0-255). */
    public static int O0Oo(int color, int alpha) {
        return ColorUtils.setAlphaComponent(color, alpha);
    }

    /** The foreground colour composited over the background colour. */
    public static int Ooo0(int foreground, int background) {
        return ColorUtils.compositeColors(foreground, background);
    }
}
