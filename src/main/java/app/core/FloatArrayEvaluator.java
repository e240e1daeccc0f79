/*
 * Lets an Android animator tween float[] values by building a fresh array from the animated
 * fraction on each evaluation.
 */
package app.core;

import android.animation.TypeEvaluator;

// Interpolates two 8-element float arrays element by element.
public final class FloatArrayEvaluator implements TypeEvaluator {
    @Override
    public final Object evaluate(float time, Object startValue, Object endValue) {
        float[] startTapped = (float[]) startValue;
        float[] endTapped = (float[]) endValue;
        // Each call returns a new array, so a result never aliases the start or end array. Inputs
        // shorter than eight elements throw ArrayIndexOutOfBoundsException, and any elements past
        // the eighth are ignored.
        float[] resultTapped = new float[8];
        resultTapped[0] = InterpolationUtils.lerp(startTapped[0], endTapped[0], time);
        resultTapped[1] = InterpolationUtils.lerp(startTapped[1], endTapped[1], time);
        resultTapped[2] = InterpolationUtils.lerp(startTapped[2], endTapped[2], time);
        resultTapped[3] = InterpolationUtils.lerp(startTapped[3], endTapped[3], time);
        resultTapped[4] = InterpolationUtils.lerp(startTapped[4], endTapped[4], time);
        resultTapped[5] = InterpolationUtils.lerp(startTapped[5], endTapped[5], time);
        resultTapped[6] = InterpolationUtils.lerp(startTapped[6], endTapped[6], time);
        resultTapped[7] = InterpolationUtils.lerp(startTapped[7], endTapped[7], time);
        return resultTapped;
    }
}
