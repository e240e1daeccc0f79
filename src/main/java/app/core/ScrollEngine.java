package app.core;

/**
 * The clamped scroller of an auto-scrolling list: the speed ramps up from the start time, and after the stop
 * time (lastTime) ramps down over the elapsed ramp-down time; deltaX and deltaY are the target speeds the touch
 * position gives.
 */
public final class ScrollEngine {
    public long startTime;
    public long lastTime;
    public long deltaTime;
    public int rampUpDuration;
    public int maxDuration;
    public int elapsed;
    public float deltaX;
    public float deltaY;
    public float velocity;

    /** The ramp value at the given time: 0 to 0.5 while ramping up, then on to 1 while ramping down. */
    public final float computeVelocity(long now) {
        if (now < startTime) {
            return 0.0F;
        }
        if (lastTime < 0L || now < lastTime) {
            return 0.5F * clamp((now - startTime) / (float) rampUpDuration);
        }
        return (1.0F - velocity) + velocity * clamp((now - lastTime) / (float) elapsed);
    }

    private static float clamp(float value) {
        return value > 1.0F ? 1.0F : (value < 0.0F ? 0.0F : value);
    }
}
