/*
 * TypeEvaluator that animates between two Matrix values component by component and records the
 * current fraction on an AnimatorState.
 */
package app.core;

import android.animation.TypeEvaluator;
import android.graphics.Matrix;

public final class MatrixEvaluator implements TypeEvaluator {

    public final AnimatorState target;
    /**
     * The scratch arrays and result matrix are allocated once and reused, so each evaluate call
     * returns the same Matrix instance holding the latest values.
     */
    public final float[] startValues;
    public final float[] endValues;
    public final Matrix result;

    public MatrixEvaluator(AnimatorState target) {
        this.target = target;
        this.startValues = new float[9];
        this.endValues = new float[9];
        this.result = new Matrix();
    }

    @Override
    public final Object evaluate(float fraction, Object startValue, Object endValue) {
        Matrix start = (Matrix) startValue;
        Matrix end = (Matrix) endValue;
        // target.fraction always holds the fraction of the most recent evaluate call.
        target.fraction = fraction;
        
        start.getValues(startValues);
        end.getValues(endValues);
        
        for (int i = 0; i < 9; i++) {
            float endComponent = endValues[i];
            float startComponent = startValues[i];
            // Each of the nine values is combined by MathUtils.lerp and written back into
            // endValues, which then feeds setValues.
            endValues[i] = MathUtils.lerp(endComponent, startComponent, fraction, startComponent);
        }
        
        result.setValues(endValues);
        return result;
    }
}
