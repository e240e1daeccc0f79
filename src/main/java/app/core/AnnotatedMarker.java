/*
 * Marker type that extends Annotated and declares no members of its own.
 */
package app.core;

public interface AnnotatedMarker extends Annotated {
}
