/*
 * An empty marker interface; it declares no methods, so implementing it adds no behaviour.
 */
package app.core;

public interface AccessibilityListener {
}
