/*
 * Back-input handler tied to a host: the constructor builds a BackDispatcher over a
 * CallbackDispatcher with code 23, registers itself, and keeps it as the subscription.
 */
package app.core;

public final class ChangeHandler extends BackInput {
  public final Host host;
  public final BackDispatcher subscription;

  public ChangeHandler(Host host) {
    super();
    this.host = host;
    BackDispatcher reference =
        new BackDispatcher(new CallbackDispatcher(23, host));
    reference.register(this);
    this.subscription = reference;
  }

  @Override
  public final void setEnabled(boolean z) {
    Host essenceClickInput = host;
    essenceClickInput.getClass();
    essenceClickInput.getClass();
  }
}
