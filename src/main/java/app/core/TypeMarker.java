/*
 * Marker interface that adds no members to Annotated.
 */
package app.core;

public interface TypeMarker extends Annotated {
}
