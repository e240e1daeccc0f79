/*
 * An empty marker interface that only extends Annotated.
 */
package app.core;

public interface ListenerMarkerExt extends Annotated {
}
