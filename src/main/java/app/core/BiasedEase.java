/*
 * Two-piece rational easing curve split at pivot and shaped by tension. evaluate gives the curve
 * value for t, and derivative gives its exact slope, using the same denominator in each branch.
 */
package app.core;

public final class BiasedEase extends CompletionState {
    public double tension;
    public double pivot;

    /**
     * Per-branch slope of evaluate; e.g. tension 2, pivot 0.5, t 0.25 gives 0.5 / 0.5625 ≈ 0.889.
     */
    @Override
    public final double derivative(double t) {
        double tension = this.tension;
        double pivot = this.pivot;
        if (t < pivot) {
            double denom = ((pivot - t) * tension) + t;
            return (tension * pivot * pivot) / (denom * denom);
        }
        double pivotMinusOne = pivot - 1.0d;
        double denom = ((pivot - t) * (-tension)) - t + 1.0d;
        return (pivotMinusOne * tension * pivotMinusOne) / (denom * denom);
    }

    /**
     * Example: tension 2, pivot 0.5, t 0.25 takes the first branch and gives 0.125 / 0.75 ≈ 0.167.
     */
    @Override
    public final double evaluate(double t) {
        double tension = this.tension;
        double pivot = this.pivot;
        if (t < pivot) {
            return (pivot * t) / (((pivot - t) * tension) + t);
        }
        double rest = 1.0d - pivot;
        return ((t - 1.0d) * rest) / ((1.0d - t) - ((pivot - t) * tension));
    }
}
