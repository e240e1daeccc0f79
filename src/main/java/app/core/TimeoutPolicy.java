/*
 * Builds AbstractValue instances whose value is a MotionState holding a duration: 300 by default,
 * or the given number through createWithTimeout.
 */
package app.core;

public final class TimeoutPolicy extends AbstractValue {
    public static TimeoutPolicy createDefault() {
        TimeoutPolicy policy = new TimeoutPolicy();
        policy.value = new MotionState(300);
        return policy;
    }

    public static TimeoutPolicy createWithTimeout(int milliseconds) {
        TimeoutPolicy policy = new TimeoutPolicy();
        policy.value = new MotionState(milliseconds);
        return policy;
    }

    @Override
    public final boolean equals(Object other) {
        // The other object must also be a TimeoutPolicy; the inherited comparison then decides.
        return other instanceof TimeoutPolicy && super.equals(other);
    }
}
