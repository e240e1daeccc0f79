/*
 * Interpolates ARGB colours. Alpha moves linearly, while each colour channel is raised to the
 * power 2.2, blended, and raised to 1/2.2 again.
 */
package app.core;

/**
 * Blends two ARGB colours in linear light (gamma 2.2), so the midway colours keep their brightness.
 */
public final class GammaColorEvaluator {
    public static int blendColors(float fraction, int startColor, int endColor) {
        // The >>> shift and the 0xff mask keep the alpha in 0 to 255, even when the colour's sign
        // bit is set.
        float a = lerp(((startColor >>> 24) & 0xff) / 255.0f, ((endColor >>> 24) & 0xff) / 255.0f, fraction);
        float r = blend((startColor >> 16) & 0xff, (endColor >> 16) & 0xff, fraction);
        float g = blend((startColor >> 8) & 0xff, (endColor >> 8) & 0xff, fraction);
        float b = blend(startColor & 0xff, endColor & 0xff, fraction);
        // Example: at fraction 0.5, black to white gives linear 0.5, and 0.5^(1/2.2) ≈ 0.73, which
        // times 255 is about 186. A plain average would give 127.
        return (Math.round(a * 255.0f) << 24) | (Math.round(r * 255.0f) << 16) | (Math.round(g * 255.0f) << 8) | Math.round(b * 255.0f);
    }

    static float blend(int start, int end, float fraction) {
        float linear = lerp((float) Math.pow(start / 255.0f, 2.2), (float) Math.pow(end / 255.0f, 2.2), fraction);
        return (float) Math.pow(linear, 1.0 / 2.2);
    }

    static float lerp(float start, float end, float fraction) {
        return start + (end - start) * fraction;
    }
}
