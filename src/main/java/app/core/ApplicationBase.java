/*
 * Abstract base class whose constructors both pass zero to its superclass.
 */
package app.core;

public abstract class ApplicationBase extends AbstractMultimap {
  public ApplicationBase() {
    super(0);
  }

  public ApplicationBase(int i) {
    super(0);
  }
}
