/*
 * Adapts a type code and delegate to Interpolator. Codes 0 to 2 call CompletionState.interpolate
 * and narrow the result to float, and any other code uses the Interpolator held by an
 * InterpolatorHolder.
 */
package app.core;

import android.view.animation.Interpolator;

public final class InterpolatorAdapter implements Interpolator {
    public final int type;
    public final Object delegate;

    public InterpolatorAdapter(int type, Object delegate) {
        this.type = type;
        this.delegate = delegate;
    }

    @Override
    public float getInterpolation(float input) {
        switch (type) {
            case 0 -> {
                return (float) ((CompletionState) delegate).interpolate(input);
            }
            case 1 -> {
                return (float) ((CompletionState) delegate).interpolate(input);
            }
            case 2 -> {
                return (float) ((CompletionState) delegate).interpolate(input);
            }
            // A delegate of the wrong class for its code fails with ClassCastException.
            default -> {
                return ((InterpolatorHolder) delegate).interpolator.getInterpolation(input);
            }
        }
    }
}
