/*
 * Supplies a value on request through getValue, typed only as Object.
 */
package app.core;

public abstract interface ValueSupplier {

   public abstract Object getValue();
}
