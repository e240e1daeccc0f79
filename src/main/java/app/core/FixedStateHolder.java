/*
 * Holder that always returns the ConstantActiveState given to its constructor and always reports
 * itself inactive.
 */
package app.core;

public final class FixedStateHolder implements ActiveHolder {
    public final ConstantActiveState state;

    public FixedStateHolder(ConstantActiveState state) {
        this.state = state;
    }

    @Override
    public final ConstantActiveState getScope() {
        return this.state;
    }

    @Override
    public final boolean isActive() {
        return false;
    }
}
