/*
 * Abstract type that adds nothing to AppUtils2; subclasses inherit its members unchanged.
 */
package app.core;

public abstract class BaseComponent extends AppUtils2 {
}
