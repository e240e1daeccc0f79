/*
 * Subtype of TransformableBase that declares no members of its own.
 */
package app.core;

public interface Transformable extends TransformableBase {
}
