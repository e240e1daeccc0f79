/*
 * Mutable, serializable int holder whose text form is just the number.
 */
package app.core;

import java.io.Serializable;

public final class IntWrapper
implements Serializable {
    public int value;

    @Override
    public final String toString() {
        return String.valueOf(this.value);
    }
}
