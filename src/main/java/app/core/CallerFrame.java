/*
 * Links a frame to its calling frame, so frames form a chain.
 */
package app.core;

public interface CallerFrame {
    CallerFrame getCallerFrame();
}
