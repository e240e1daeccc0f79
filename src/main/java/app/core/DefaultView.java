/*
 * Declares a final ElementIterator subclass that adds no members of its own.
 */
package app.core;

public final class DefaultView extends ElementIterator {
}
