/*
 * An abstract subclass of xw that adds only the constant DEFAULT_STATE, set to 0 in a static
 * block.
 */
package app.core;

import app.core.xw;

public abstract class DefaultsBase extends xw {
    public static final int DEFAULT_STATE;
    static {
        DEFAULT_STATE = 0;
    }
}
