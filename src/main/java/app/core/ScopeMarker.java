/*
 * Marker interface with no members of its own beyond MarkerBase.
 */
package app.core;

public interface ScopeMarker extends MarkerBase {
}
