package app.core;

/** Colour mixing for the feature bubbles (AndroidX's ColorUtils does the work). */
public final class ColorUtils {
    private ColorUtils() {
    }

    /** {@code from} moved by {@code ratio} (0..1) towards {@code to}, alpha included. */
    public static int blendColors(float ratio, int from, int to) {
        return androidx.core.graphics.ColorUtils.blendARGB(from, to, ratio);
    }

    public static int setAlphaComponent(int color, int alpha) {
        return androidx.core.graphics.ColorUtils.setAlphaComponent(color, alpha);
    }

    public static int xyzToColor(double x, double y, double z) {
        return androidx.core.graphics.ColorUtils.XYZToColor(x, y, z);
    }
}
