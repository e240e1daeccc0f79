/*
 * Marker interface that adds no members to Annotated.
 */
package app.core;

public interface Listener extends Annotated {
}
