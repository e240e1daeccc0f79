/*
 * Defines a single callback with no arguments, run through execute.
 */
package app.core;

public interface Action {
    void execute();
}
