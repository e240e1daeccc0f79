/*
 * A marker interface with no methods; implementing it adds no behaviour.
 */
package app.core;

public interface TextInputListener {
}
