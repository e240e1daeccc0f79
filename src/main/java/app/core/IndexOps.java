package app.core;

/**
 * Index arithmetic of the scrambled lookups.
 */
public final class IndexOps {
    private IndexOps() {
    }

    /** The two parts added up. */
    public static int mix(int a, int b) {
        return a + b;
    }

    public static int merge(int a, int b) {
        return a + b;
    }

    public static int offset(int a, int b) {
        return a + b;
    }

    public static int combine(int a, int b, int c, int d) {
        return a + b + c + d;
    }
}
