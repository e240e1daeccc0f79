/*
 * Marker interface with no members for implementers to provide.
 */
package app.core;

public interface ShapeAppearance {
}
