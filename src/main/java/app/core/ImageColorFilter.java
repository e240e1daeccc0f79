/*
 * Builds one Android ColorMatrix from four adjustment fields and sets it on an ImageView as a
 * color filter. apply resets the shared composite matrix. For each field that is not exactly 1.0,
 * in the order saturation, contrast, temperature, brightness, it fills the reusable 20-float
 * scratch array, loads it into a matrix and post-concatenates it. The scratch array and both
 * matrices are fields that every call overwrites. When all four fields are 1.0, the view's filter
 * is cleared instead.
 */
package app.core;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

public final class ImageColorFilter {
    /**
     * Scratch buffer for a 4x5 row-major color matrix: four rows (R, G, B, A), each with four
     * channel weights plus an additive offset in the fifth column. Each enabled step overwrites it
     * completely.
     */
    public final float[] colorMatrixValues = new float[20];
    public final ColorMatrix compositeMatrix = new ColorMatrix();

    public final ColorMatrix scaleMatrix = new ColorMatrix();
    public float brightness = 1.0f;
    public float saturation = 1.0f;
    public float contrast = 1.0f;
    public float temperature = 1.0f;

    public final void apply(final ImageView view) {
        final ColorMatrix cm = compositeMatrix;
        cm.reset();
        final float[] mat = colorMatrixValues;
        boolean hasFilter = false;

        // Saturation (luminance-preserving)
        if (saturation != 1.0f) {
            hasFilter = true;
            final float s = saturation;
            // The luminance weights are scaled by (1 - s). At s = 0 all three rows hold the same
            // weighted gray sum; larger s pushes each channel's own weight up by s.
            final float rw = 0.2999f * (1.0f - s);
            final float gw = 0.587f * (1.0f - s);
            final float bw = 0.114f * (1.0f - s);
            mat[0] = rw + s; mat[1] = gw;     mat[2] = bw;     mat[3] = 0; mat[4] = 0;
            mat[5] = rw;     mat[6] = gw + s; mat[7] = bw;     mat[8] = 0; mat[9] = 0;
            mat[10] = rw;    mat[11] = gw;    mat[12] = bw + s; mat[13] = 0; mat[14] = 0;
            mat[15] = 0;     mat[16] = 0;     mat[17] = 0;     mat[18] = 1; mat[19] = 0;
            // set replaces cm outright rather than concatenating; this only works because
            // saturation is the first step and cm was just reset.
            cm.set(mat);
        }

        // Contrast
        if (contrast != 1.0f) {
            hasFilter = true;
            // Multiplies R, G and B by the same factor and leaves alpha unchanged; there is no
            // offset, so the scaling is about zero, not about mid-gray.
            scaleMatrix.setScale(contrast, contrast, contrast, 1.0f);
            cm.postConcat(scaleMatrix);
        }

        // Color temperature
        if (temperature != 1.0f) {
            hasFilter = true;
            // Temperature 1.0 maps to 5000 K and 2.0 maps to 2500 K. Zero or negative values are
            // replaced by 0.01, giving 500000 K, so this never divides by zero.
            final float kelvin = 5000.0f / (temperature <= 0.0f ? 0.01f : temperature);
            final float tmpKelvin = kelvin / 100.0f;
            float r, g, b;

            // The curve works in hundreds of kelvin. Red stays at 255 up to 66 and falls off as a
            // power law above it.
            if (tmpKelvin > 66.0f) {
                final double tmpCalc = Math.pow(tmpKelvin - 60.0f, -0.13320475816726685);
                r = (float) tmpCalc * 329.69873f;
            } else {
                r = 255.0f;
            }

            if (tmpKelvin > 66.0f) {
                final double tmpCalc = Math.pow(tmpKelvin - 60.0f, 0.07551485300064087);
                g = (float) tmpCalc * 288.12216f;
            } else {
                g = (float) Math.log(tmpKelvin) * 99.4708f - 161.11957f;
            }

            // Blue is 0 at or below 19, follows a log curve between 19 and 66, and is 255 from 66
            // up.
            if (tmpKelvin < 66.0f) {
                if (tmpKelvin > 19.0f) {
                    b = (float) Math.log(tmpKelvin - 10.0f) * 138.51773f - 305.0448f;
                } else {
                    b = 0.0f;
                }
            } else {
                b = 255.0f;
            }

            r = Math.min(255.0f, Math.max(r, 0.0f));
            g = Math.min(255.0f, Math.max(g, 0.0f));
            b = Math.min(255.0f, Math.max(b, 0.0f));

            // The reference is the same curve evaluated at 5000 K (tmpKelvin 50, and 50 - 10 = 40
            // for blue), so temperature 1.0 would give all-1 ratios. Example for 2.0: tmpKelvin 25
            // gives ratios of about R 1, G 159/228 ≈ 0.70 and B 70/206 ≈ 0.34.
            float refR = 255.0f;
            float refG = (float) Math.log(50.0f) * 99.4708f - 161.11957f;
            float refB = (float) Math.log(40.0f) * 138.51773f - 305.0448f;
            refR = Math.min(255.0f, Math.max(refR, 0.0f));
            refG = Math.min(255.0f, Math.max(refG, 0.0f));
            refB = Math.min(255.0f, Math.max(refB, 0.0f));

            r = r / refR; g = g / refG; b = b / refB;
            mat[0] = r; mat[1] = 0; mat[2] = 0; mat[3] = 0; mat[4] = 0;
            mat[5] = 0; mat[6] = g; mat[7] = 0; mat[8] = 0; mat[9] = 0;
            mat[10] = 0; mat[11] = 0; mat[12] = b; mat[13] = 0; mat[14] = 0;
            mat[15] = 0; mat[16] = 0; mat[17] = 0; mat[18] = 1; mat[19] = 0;
            scaleMatrix.set(mat);
            cm.postConcat(scaleMatrix);
        }

        // Brightness
        if (brightness != 1.0f) {
            hasFilter = true;
            mat[0] = brightness; mat[1] = 0; mat[2] = 0; mat[3] = 0; mat[4] = 0;
            mat[5] = 0; mat[6] = brightness; mat[7] = 0; mat[8] = 0; mat[9] = 0;
            mat[10] = 0; mat[11] = 0; mat[12] = brightness; mat[13] = 0; mat[14] = 0;
            mat[15] = 0; mat[16] = 0; mat[17] = 0; mat[18] = 1; mat[19] = 0;
            scaleMatrix.set(mat);
            cm.postConcat(scaleMatrix);
        }

        // hasFilter is true whenever any step ran, so the filter is rebuilt in full each call.
        if (hasFilter) {
            view.setColorFilter(new ColorMatrixColorFilter(cm));
        } else {
            view.clearColorFilter();
        }
    }
}
