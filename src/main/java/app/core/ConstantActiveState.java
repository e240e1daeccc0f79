/*
 * A signal that always reports active and never cancelled, and serves as its own scope.
 */
package app.core;

public final class ConstantActiveState extends BaseSignal implements ActiveHolder {
    @Override
    public final ConstantActiveState getScope() {
        return this;
    }

    @Override
    public final boolean isActive() {
        return true;
    }

    @Override
    public final boolean isCancelled() {
        return false;
    }
}
