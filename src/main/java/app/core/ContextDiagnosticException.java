package app.core;

/**
 * Attached to an uncaught coroutine exception to name the context it was thrown in.
 */
public final class ContextDiagnosticException extends RuntimeException {
    public final transient Composable context;

    public ContextDiagnosticException(Composable context) {
        super(String.valueOf(context));
        this.context = context;
    }

    @Override
    public Throwable fillInStackTrace() {
        setStackTrace(new StackTraceElement[0]);
        return this;
    }
}
