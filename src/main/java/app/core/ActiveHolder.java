/*
 * Declares a contract for an object that reports whether it is active and exposes its
 * ConstantActiveState scope.
 */
package app.core;

public interface ActiveHolder {
    ConstantActiveState getScope();

    boolean isActive();
}
