package app.core;

/** The ints from first to last, both included. */
public final class IntSpan extends IntStepSpan {
    public static final IntSpan DEFAULT_RANGE = new IntSpan(1, 0, 1);

    public IntSpan(int first, int last, int step) {
        super(first, last, step);
    }

    public boolean contains(int value) {
        return first <= value && value <= last;
    }
}
