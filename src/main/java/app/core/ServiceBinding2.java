/*
 * Pairs a class with the ServiceProvider bound to it; both are set once at construction.
 */
package app.core;

public final class ServiceBinding2 {
    public final Class type;
    public final ServiceProvider service;

    public ServiceBinding2(Class type, ServiceProvider service) {
        this.type = type;
        this.service = service;
    }
}
