/*
 * Wraps a TimeoutException as the cause and keeps a captured thread stack trace list. getMessage
 * combines both into one readable message.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeoutException;

public final class ExecutionTimeoutException extends Exception {
    public final List threadStackTrace;

    public ExecutionTimeoutException(TimeoutException originalException, ArrayList threadStackTrace) {
        super(originalException);
        this.threadStackTrace = threadStackTrace;
    }

    @Override
    public final String getMessage() {
        StringBuilder message = new StringBuilder().append("The execution took too long to complete. ");
        message.append("Original exception: ");
        message.append(getCause());
        message.append(", ");
        message.append("execution thread stacktrace: ");
        // A null trace prints as "null"; otherwise the entries are joined by
        // CollectionExtensions.joinToString using LambdaFunctions.INSTANCE.
        message.append(threadStackTrace != null ? CollectionExtensions.joinToString(threadStackTrace, null, null, null, LambdaFunctions.INSTANCE, 31) : null);
        message.append('.');
        return message.toString();
    }
}
