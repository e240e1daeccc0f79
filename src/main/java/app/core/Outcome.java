package app.core;

/**
 * The result of a job: a value, or a {@link Failure} holding its exception.
 */
public final class Outcome {
    public final Object value;

    public Outcome(Object value) {
        this.value = value;
    }

    /** The exception of a failed result (an Outcome or its bare value), else null. */
    public static Throwable exceptionOrNull(Object result) {
        if (result instanceof Outcome) {
            result = ((Outcome) result).value;
        }
        return result instanceof Failure ? ((Failure) result).exception : null;
    }

    public static Throwable getError(Object result) {
        return exceptionOrNull(result);
    }

    public boolean isFailure() {
        return value instanceof Failure;
    }

    @Override
    public String toString() {
        return value instanceof Failure ? value.toString() : "Success(" + value + ")";
    }
}
