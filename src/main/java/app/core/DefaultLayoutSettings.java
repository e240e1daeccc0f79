/*
 * Concrete LayoutSettingsBase that adds nothing of its own.
 */
package app.core;

public final class DefaultLayoutSettings extends LayoutSettingsBase {
}
