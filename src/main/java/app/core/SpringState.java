package app.core;

/** A spring's value and velocity after one step. */
public final class SpringState {
    public float value;
    public float velocity;
}
