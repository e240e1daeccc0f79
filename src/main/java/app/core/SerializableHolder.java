/*
 * Mutable box for one value whose text is String.valueOf(value), which is "null" when the box is
 * empty.
 */
package app.core;

import java.io.Serializable;

public final class SerializableHolder implements Serializable {
	
    public Object value;

	
	@Override
	public final String toString() {
		Object obj = value;
		return String.valueOf(obj);
	}
}
