/*
 * Holds one ConnectionManager, fixed at construction, in its provider field.
 */
package app.core;

public final class ProviderHolder {
    public final ConnectionManager provider;

    public ProviderHolder(ConnectionManager manager) {
        this.provider = manager;
    }
}
