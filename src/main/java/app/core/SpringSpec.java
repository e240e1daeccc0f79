/*
 * Steps a damped harmonic oscillator in closed form around finalPosition, choosing the overdamped,
 * critically damped or underdamped formula by dampingRatio. Every call writes into the same
 * SpringState, so each result overwrites the previous one.
 */
package app.core;

/**
 * A damped spring towards finalPosition: update steps a value and velocity on by a time in milliseconds; the
 * thresholds tell when the motion counts as settled.
 */
public final class SpringSpec {
    public double finalPosition;
    /**
     * About 38.73 radians per second.
     */
    public double naturalFreq = Math.sqrt(1500.0);
    /**
     * Below 1, so the default spring is underdamped and overshoots before settling.
     */
    public double dampingRatio = 0.5;
    public double valueThreshold = 0.001;
    public double velocityThreshold = 0.0625;
    public final SpringState state = new SpringState();

    public SpringState update(double lastDisplacement, double lastVelocity, long timeElapsed) {
        // The frequencies are per second, so 16 ms becomes t = 0.016.
        double t = timeElapsed / 1000.0;
        // The formulas decay towards zero, so they work on the offset from rest; finalPosition is
        // added back at the end.
        double displacement = lastDisplacement - finalPosition;
        double omega = naturalFreq;
        double zeta = dampingRatio;
        double value;
        double velocity;
        if (zeta > 1) {
            // Two real negative roots; coeffA and coeffB are picked so that at t = 0 the value
            // equals the displacement and the velocity equals lastVelocity.
            double root = Math.sqrt(zeta * zeta - 1);
            double gammaPlus = -zeta * omega + omega * root;
            double gammaMinus = -zeta * omega - omega * root;
            double coeffA = displacement - (gammaMinus * displacement - lastVelocity) / (gammaMinus - gammaPlus);
            double coeffB = (gammaMinus * displacement - lastVelocity) / (gammaMinus - gammaPlus);
            value = coeffA * Math.exp(gammaMinus * t) + coeffB * Math.exp(gammaPlus * t);
            velocity = coeffA * gammaMinus * Math.exp(gammaMinus * t) + coeffB * gammaPlus * Math.exp(gammaPlus * t);
        } else if (zeta == 1) {
            double coeffA = displacement;
            double coeffB = lastVelocity + omega * displacement;
            value = (coeffA + coeffB * t) * Math.exp(-omega * t);
            velocity = (coeffA + coeffB * t) * Math.exp(-omega * t) * -omega + coeffB * Math.exp(-omega * t);
        } else {
            // Damped frequency; with the defaults, 38.73 times sqrt(0.75) is about 33.54.
            double damped = omega * Math.sqrt(1 - zeta * zeta);
            double cosCoeff = displacement;
            double sinCoeff = (zeta * omega * displacement + lastVelocity) / damped;
            value = Math.pow(Math.E, -zeta * omega * t) * (cosCoeff * Math.cos(damped * t) + sinCoeff * Math.sin(damped * t));
            // Product rule: the value times the decay rate plus the decay times the derivative of
            // the oscillation.
            velocity = value * (-omega) * zeta + Math.pow(Math.E, -zeta * omega * t)
                    * (-damped * cosCoeff * Math.sin(damped * t) + damped * sinCoeff * Math.cos(damped * t));
        }
        state.value = (float) (value + finalPosition);
        state.velocity = (float) velocity;
        return state;
    }
}
