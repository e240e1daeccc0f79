/*
 * Wraps a thrown exception in a Failure; the class is never instantiated.
 */
package app.core;

/**
 * Makes result values.
 */
public final class ResultKit {
    private ResultKit() {
    }

    public static Failure createFailure(Throwable exception) {
        return new Failure(exception);
    }
}
