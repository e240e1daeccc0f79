package app.core;

/** The size value that means "not set" in an image request. */
public final class Defaults3 {
    public static final int NONE = Integer.MIN_VALUE;

    private Defaults3() {
    }
}
