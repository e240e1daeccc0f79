/*
 * Error handler that passes every error, with the inherited context, to a reporting helper and
 * always marks it handled.
 */
package app.core;

import app.core.vw;

public class ErrorReportingHandler extends ErrorHandlerBase {

    public ErrorReportingHandler(vw factory, boolean dispose) {
        super(factory, dispose);
    }

    @Override
    public final boolean handleError(Throwable error) {
        Preconditions2.reportError(error, this.context);
        return true;
    }
}
