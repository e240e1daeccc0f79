/*
 * Holds a zero default and, when loaded, forces Constants to initialize.
 */
package app.core;

public abstract class Defaults {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        Constants.INSTANCE.getClass();
    }
}
