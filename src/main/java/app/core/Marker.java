/*
 * Interface that declares no members beyond those inherited from Annotated.
 */
package app.core;

public interface Marker extends Annotated {
}
