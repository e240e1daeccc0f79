package app.core;

/**
 * A named marker of the channel and event-loop code (BUFFERED, CLOSED, ...), and the easing curve an
 * interpolator adapter reads through interpolate: the same thing as Easing under another name.
 */
public class CompletionState extends Easing {
    public CompletionState(String name, int kind) {
        super(name, kind);
    }

    public CompletionState(double x1, double y1, double x2, double y2) {
        super(x1, y1, x2, y2, false);
    }

    public double interpolate(double x) {
        return get(x);
    }
}
