/*
 * Supplies an object on demand through its single provide method.
 */
package app.core;

public interface ValueProvider2 {
    Object provide();
}
