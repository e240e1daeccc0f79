/*
 * Immutable holder for one integer code that is set at construction.
 */
package app.core;

public final class FrameInfo {
    public final int code;

    public FrameInfo(int code, byte[] bytes) {
        this.code = code;
    }
}
