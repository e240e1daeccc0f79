/*
 * Turns animation time into a value by interpolating linearly between evenly spaced samples in
 * values. Times at or outside 0 and 1 are clamped to 0 and 1.
 */
package app.core;

import android.view.animation.Interpolator;

public abstract class LookupInterpolator implements Interpolator {
    public final float step;
    public final float[] values;

    public LookupInterpolator(float[] fArr) {
        this.values = fArr;
        // The time span between neighbouring samples, which needs at least two values. Example: 5
        // values give a step of 0.25.
        this.step = 1.0f / ((float) (fArr.length - 1));
    }


	@Override
    public final float getInterpolation(float time) {
        if (time >= 1.0f) {
            return 1.0f;
        }
        if (time <= 0.0f) {
            return 0.0f;
        }
        // Example: 5 values at time 0.6 give position min(2, 3) = 2 and ratio (0.6 - 0.5) / 0.25 =
        // 0.4. The min keeps position + 1 inside the array.
        int position = Math.min((int) (((float) (this.values.length - 1)) * time), this.values.length - 2);
        float ratio = (time - (((float) position) * this.step)) / this.step;
        return MathUtils.lerp(this.values[position + 1], this.values[position], ratio,
            this.values[position]);
    }
}
