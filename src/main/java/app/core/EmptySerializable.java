/*
 * A final Serializable class with no fields or methods of its own.
 */
package app.core;

import java.io.Serializable;

public final class EmptySerializable implements Serializable {
    /** 共享的单例实例 */
    public static final EmptySerializable INSTANCE = new EmptySerializable();
}
