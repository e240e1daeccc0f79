package app.core;

/** A result a contract can give at once, without starting the other screen. */
public final class ImmediateResult {
    public final Object value;

    public ImmediateResult(Object value) {
        this.value = value;
    }
}
