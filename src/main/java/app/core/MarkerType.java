/*
 * Marker interface that adds no members to StartupCallbacks.
 */
package app.core;

public interface MarkerType extends StartupCallbacks {
}
