/*
 * Stores a string after Preconditions2.requireNamed checks it under the name "value", and
 * describe() returns it unchanged.
 */
package app.core;

/** Holds a value. */
public final class ValueHolder3 extends Payload {

  public final String value;

  public ValueHolder3(String value) {
    super();
    Preconditions2.requireNamed("value", value);
    this.value = value;
  }

  @Override
  public final String describe() {
    return value;
  }
}
