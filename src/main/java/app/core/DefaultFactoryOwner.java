/*
 * Declares no methods; implementing it only marks a type by name.
 */
package app.core;

public interface DefaultFactoryOwner {
}
