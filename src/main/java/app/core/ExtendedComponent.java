/*
 * Adds no members of its own; implementers take on only Annotated's contract.
 */
package app.core;

public interface ExtendedComponent extends Annotated {
}
