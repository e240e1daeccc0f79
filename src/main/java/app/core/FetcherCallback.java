/*
 * Declares an empty interface, so implementers take on no methods from it.
 */
package app.core;

public interface FetcherCallback {
}
