/*
 * Contract for any object that reports through isEnabled whether it is enabled.
 */
package app.core;

public interface Toggleable {
    boolean isEnabled();
}
