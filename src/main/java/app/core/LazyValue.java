package app.core;

/** A value computed on first use and kept afterwards. */
public abstract class LazyValue {
    public abstract Object getValue();

    public boolean isInitialized() {
        return false;
    }
}
