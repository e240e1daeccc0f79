/*
 * A marker interface that adds no methods to Annotated.
 */
package app.core;

public interface ExtendedCallbacks extends Annotated {}
