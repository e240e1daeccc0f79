/*
 * Wraps one NativeHandle, rejecting a null handle at construction before storing it.
 */
package app.core;

public final class HandleHolder extends Closeable2 {
    public final NativeHandle handle;

    public HandleHolder(NativeHandle nativeHandle) {
        Preconditions2.checkNotNullParam("handle", nativeHandle);
        this.handle = nativeHandle;
    }
}
