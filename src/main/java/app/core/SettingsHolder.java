/*
 * Holds one DebugLog reference in a final field set at construction.
 */
package app.core;

public final class SettingsHolder {

    public final DebugLog settings;

    public SettingsHolder(DebugLog settings) {
        this.settings = settings;
    }
}
