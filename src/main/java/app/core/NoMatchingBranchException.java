package app.core;

/**
 * Thrown when a value falls through every branch of an exhaustive choice.
 */
public final class NoMatchingBranchException extends RuntimeException {
    public NoMatchingBranchException() {
        super();
    }
}
