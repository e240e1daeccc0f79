package app.core;

/** Makes the failed value of a result; also one of the index mixers of the byte-mangling routines. */
public final class OutcomeFactory {
    private OutcomeFactory() {
    }

    public static Failure createFailure(Throwable exception) {
        return ResultKit.createFailure(exception);
    }

    /** a + b - 2 * (c - d) style index mix: (a | b) + (a & b) less the spare terms. */
    public static int mixQuad(int a, int b, int c, int d) {
        return a + b + c - d - (a | b);
    }
}
