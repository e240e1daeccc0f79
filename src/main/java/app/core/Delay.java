/*
 * Declares no methods; it serves purely as a type to implement.
 */
package app.core;

public interface Delay {
}
