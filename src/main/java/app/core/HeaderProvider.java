/*
 * Declares HeaderProvider as an empty interface with no methods.
 */
package app.core;

public interface HeaderProvider {
}
