/*
 * Declares one step that turns a value into a result, given a Continuation.
 */
package app.core;

public interface ResultTransformer {

   Object transform(Object value, Continuation continuation);
}
