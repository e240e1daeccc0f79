/*
 * Map entry with a key and value fixed at construction; setValue always throws
 * UnsupportedOperationException, so the pair can never change.
 */
package app.core;

import java.io.Serializable;

public final class ImmutableEntry extends AbstractEntry implements Serializable {
  public final Object key;
  public final Object value;

  public ImmutableEntry(Object k, Object v) {
    super(0);
    key = k;
    value = v;
  }

  @Override
  public final Object getKey() {
    return key;
  }

  @Override
  public final Object getValue() {
    return value;
  }

  @Override
  public final Object setValue(Object v) {
    throw new UnsupportedOperationException();
  }
}
