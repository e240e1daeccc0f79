/*
 * Remaps the fraction through InterpolationUtils.lerp between 0.4 and 1.0, and passes the kind
 * unchanged to the superclass.
 */
package app.core;

public final class ClampedInterpolator extends Account2 {
    @Override
    public final float mapFraction(float fraction) {
        return InterpolationUtils.lerp(0.4f, 1.0f, fraction);
    }

    public ClampedInterpolator(int kind) {
        super(kind);
    }
}
