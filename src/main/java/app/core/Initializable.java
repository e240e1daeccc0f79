/*
 * Single-method interface for objects that have an initialize step.
 */
package app.core;

public interface Initializable {
    void initialize();
}
