/*
 * Final wrapper holding a single ActiveHolder reference, set at construction.
 */
package app.core;

public final class ConfigHolder {
    public final ActiveHolder source;

    public ConfigHolder(ActiveHolder attachmentEvent) {
        this.source = attachmentEvent;
    }
}
