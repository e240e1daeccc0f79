/*
 * Interpolator that delegates to a swappable AnimationCurve. start() re-targets its one reusable
 * CurveState and makes it the active curve. Interpolation and current progress then come from that
 * curve.
 */
package app.core;

public final class ElasticInterpolator extends FloatInterpolator {
    public final CurveState curveState;
    public AnimationCurve activeCurve;
    public Ticker ticker;

    @Override
    public final float getInterpolation(float fraction) {
        return this.activeCurve.getInterpolation(fraction);
    }

    @Override
    public final float getValue() {
        return this.activeCurve.getProgress();
    }

    public final void start(float startValue, float endValue, float amplitude, float frequency, float duration, float elapsedTime) {
        CurveState curveState = this.curveState;
        this.activeCurve = curveState;
        curveState.startValue = startValue;
        // The flag is true when moving from a higher to a lower value. Amplitude is negated for
        // that direction while the distance passed stays positive. For example, start 10 and end 4
        // gives configure(-amplitude, 6, ...).
        boolean z = startValue > endValue;
        curveState.increasing = z;
        if (z) {
            // configure takes arguments in a different order from start: amplitude, distance,
            // duration, elapsed time, then frequency.
            curveState.configure(-amplitude, startValue - endValue, duration, elapsedTime, frequency);
        } else {
            curveState.configure(amplitude, endValue - startValue, duration, elapsedTime, frequency);
        }
    }

    public ElasticInterpolator() {
        CurveState curveState = new CurveState();
        curveState.increasing = false;
        this.curveState = curveState;
        this.activeCurve = curveState;
    }
}
