/*
 * Adds no members to the AccessibilityListener contract it extends.
 */
package app.core;

public interface ExtendedAccessibilityListener extends AccessibilityListener {}
