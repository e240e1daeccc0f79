/*
 * Static helpers for packed ARGB color ints. They replace alpha, compute relative luminance
 * through an sRGB-to-XYZ conversion, convert XYZ back to a clamped RGB color, and mix two colors
 * either by linear interpolation or by alpha compositing. compositeColors derives the combined
 * alpha and hands each channel to blendComponent, which weights the top channel by its alpha and
 * the lower one by the coverage left over.
 */
package app.core;

import android.graphics.Color;

public abstract class ColorConverter {
    /**
     * Per-thread scratch buffer for XYZ values, so calculateLuminance does not allocate on every
     * call and threads do not overwrite each other's results.
     */
    public static final ThreadLocal<double[]> xyzBuffer = new ThreadLocal<>();

    public static int setAlphaComponent(int color, int alpha) {
        if (alpha >= 0 && alpha <= 255) {
            // Keeps the low 24 RGB bits and places alpha in the top byte; for example, 0xFF336699
            // with alpha 128 becomes 0x80336699.
            return (16777215 & color) | (alpha << 24);
        }
        throw new IllegalArgumentException("alpha must be between 0 and 255.");
    }

    public static double calculateLuminance(int color) {
        double[] outXyz = xyzBuffer.get();
        if (outXyz == null) {
            outXyz = new double[3];
            xyzBuffer.set(outXyz);
        }
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        if (outXyz.length != 3) {
            throw new IllegalArgumentException("outXyz must have a length of 3.");
        }

        double rNorm = r / 255.0;
        // Undoes the sRGB transfer curve: values below 0.04045 are scaled linearly, and the rest
        // go through the 2.4 power curve.
        rNorm = (rNorm < 0.04045) ? rNorm / 12.92 : Math.pow((rNorm + 0.055) / 1.055, 2.4);
        double gNorm = g / 255.0;
        gNorm = (gNorm < 0.04045) ? gNorm / 12.92 : Math.pow((gNorm + 0.055) / 1.055, 2.4);
        double bNorm = b / 255.0;
        bNorm = (bNorm < 0.04045) ? bNorm / 12.92 : Math.pow((bNorm + 0.055) / 1.055, 2.4);

        double x = 0.4124 * rNorm + 0.3576 * gNorm + 0.1805 * bNorm;
        // Y is the luminance row of the matrix; it is stored times 100 and divided back, so the
        // result lies in 0..1, with white near 1.0 and black at 0.
        double y = 0.2126 * rNorm + 0.7152 * gNorm + 0.0722 * bNorm;
        double z = 0.0193 * rNorm + 0.1192 * gNorm + 0.9505 * bNorm;

        outXyz[0] = x * 100.0;
        outXyz[1] = y * 100.0;
        outXyz[2] = z * 100.0;

        return outXyz[1] / 100.0;
    }


    public static int blendComponent(int i, int foregroundAlpha, int followingColor, int followingAlpha, int compositeAlpha) {
        // A fully transparent composite has no defined channel value, and returning 0 also avoids
        // dividing by zero below.
        if (compositeAlpha == 0) {
            return 0;
        }
        // Example: channel 255 at alpha 255 gives 255*255*255 / (255*255) = 255 whatever lies
        // underneath.
        return (((i * 255) * foregroundAlpha) + ((followingColor * followingAlpha) * (255 - foregroundAlpha))) / (compositeAlpha * 255);
    }


    public static int xyzToColor(double x, double y, double z) {
        double r = (3.2406 * x + -1.5372 * y + -0.4986 * z) / 100.0;
        double g = (-0.9689 * x + 1.8758 * y + 0.0415 * z) / 100.0;
        double b = (0.0557 * x + -0.204 * y + 1.057 * z) / 100.0;

        // Reapplies the sRGB gamma with exponent 1/2.4 above the linear threshold.
        r = (r > 0.0031308) ? (1.055 * Math.pow(r, 0.4166666666666667)) - 0.055 : r * 12.92;
        g = (g > 0.0031308) ? (1.055 * Math.pow(g, 0.4166666666666667)) - 0.055 : g * 12.92;
        b = (b > 0.0031308) ? (1.055 * Math.pow(b, 0.4166666666666667)) - 0.055 : b * 12.92;

        int rr = (int) Math.round(r * 255.0);
        // Out-of-gamut XYZ can push a channel outside 0..1, so each channel is rounded and then
        // clamped to 0..255.
        int cr = rr < 0 ? 0 : Math.min(rr, 255);

        int rg = (int) Math.round(g * 255.0);
        int cg = rg < 0 ? 0 : Math.min(rg, 255);

        int rb = (int) Math.round(b * 255.0);
        int cb = rb < 0 ? 0 : Math.min(rb, 255);

        return Color.rgb(cr, cg, cb);
    }


    public static int blendColors(float ratio, int foregroundColor, int followingColor) {
        // Ratio 0 yields foregroundColor and ratio 1 yields followingColor; at 0.5, channels 0 and
        // 255 give 127.5, which is truncated to 127.
        float inverseRatio = 1.0F - ratio;
        // An unsigned shift keeps alpha in 0..255 even when the top bit is set.
        float a0 = foregroundColor >>> 24;
        float a1 = followingColor >>> 24;

        float fa = a0 * inverseRatio + a1 * ratio;

        float r0 = (float) (foregroundColor >> 16 & 255);
        float r1 = (float) (followingColor >> 16 & 255);

        float fr = r0 * inverseRatio + r1 * ratio;

        float g0 = (float) (foregroundColor >> 8 & 255);
        float g1 = (float) (followingColor >> 8 & 255);

        float fg = g0 * inverseRatio + g1 * ratio;

        float b0 = (float) (foregroundColor & 255);

        float b1 = (float) (followingColor & 255);

        float fb = b0 * inverseRatio + b1 * ratio;

        int ca = (int) fa;
        int cr = (int) fr;
        int cg = (int) fg;
        return Color.argb(ca, cr, cg, (int) fb);
    }


    public static int compositeColors(int foreground, int following) {
        int followingAlpha = following >>> 24;

        int foregroundAlpha = foreground >>> 24;

        // Combined coverage is one minus the product of both transparencies; alphas 128 and 128
        // give 255 - 127*127/255 = 255 - 63 = 192.
        int composite = 255 - ((255 - foregroundAlpha) * (255 - followingAlpha)) / 255;
        int cr = blendComponent(foreground >> 16 & 255, foregroundAlpha, following >> 16 & 255, followingAlpha, composite);
        int cg = blendComponent(foreground >> 8 & 255, foregroundAlpha, following >> 8 & 255, followingAlpha, composite);
        return Color.argb(composite, cr, cg, blendComponent(foreground & 255, foregroundAlpha, following & 255, followingAlpha, composite));
    }
}
