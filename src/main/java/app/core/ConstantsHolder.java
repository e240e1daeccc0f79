/*
 * Exposes one shared DefaultFactoryImpl instance as the implicitly static, final constant DEFAULT.
 */
package app.core;

public interface ConstantsHolder {
    DefaultFactoryImpl DEFAULT = new DefaultFactoryImpl();
}
