/*
 * Evaluator with two modes set by the constructor. Mode 0 interpolates Floats and snaps small
 * results to zero. Mode 1 interpolates each edge of a Rect into a single reused Rect.
 */
package app.core;

import android.animation.FloatEvaluator;
import android.animation.TypeEvaluator;
import android.graphics.Rect;

public final class FloatOrRectEvaluator implements TypeEvaluator {
    public final int mode;
    public final Object scratch;
    public FloatOrRectEvaluator(){
        mode=0;
        scratch=new FloatEvaluator();
    }
    public FloatOrRectEvaluator(Rect rect) {
        mode=1;
        scratch=rect;
    }
    @Override
    public final Object evaluate(float fraction, Object startValue, Object endValue) {
        switch (mode){
            case 0:
                Float start = (Float) startValue;
                Float end = (Float) endValue;
                float value = ((FloatEvaluator)scratch).evaluate(fraction, start, end);
                // Any result under 0.1, negatives included, becomes 0. For example, going from 1
                // to 0 at fraction 0.95 gives 0.05, which is returned as 0.
                if (value < 0.1f) {
                    return 0.0f;
                }
                return value;
            default:
                Rect from = (Rect) startValue;
                Rect to = (Rect) endValue;
                int left = from.left;
                int top = from.top;
                int right = from.right;
                int bottom = from.bottom;
                // Each edge moves by its difference times fraction, truncated by the int cast;
                // left 0 to 10 at fraction 0.55 gives 5.
                int newLeft = left + (int)((to.left - left) * fraction);
                int newTop = top + (int)((to.top - top) * fraction);
                int newRight = right + (int)((to.right - right) * fraction);
                int newBottom = bottom + (int)((to.bottom - bottom) * fraction);
                // The constructor's Rect is overwritten and returned on every call, so callers
                // that keep a value must copy it.
                Rect rect = (Rect) scratch;
                rect.set(newLeft, newTop, newRight, newBottom);
                return rect;
        }

    }
}
