/*
 * Coroutine context element under ClassNames.Key that takes uncaught exceptions, null-checks the
 * holder's secondary field and the throwable, then discards them.
 */
package app.core;

public final class ExceptionHandler extends AbstractCoroutineContext implements ErrorCallback2 {
  public final TrueTimeHolder context;

  public ExceptionHandler(TrueTimeHolder context) {
    super(ClassNames.Key);
    this.context = context;
  }

  @Override
  public final void handleException(Throwable t) {
    context.secondary.getClass();
    Preconditions2.checkNotNullParameter("t", t);
  }
}
