/*
 * Declares Handler2 as an empty interface with no methods.
 */
package app.core;

public interface Handler2 {
}
