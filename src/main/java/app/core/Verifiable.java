package app.core;

/** An object that can tell whether it was recycled while still in use. */
public interface Verifiable {
    StateVerifier getStateVerifier();
}
