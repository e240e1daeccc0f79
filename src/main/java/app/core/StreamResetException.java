package app.core;

import java.io.IOException;

/** The peer reset an HTTP/2 stream with this error code. */
public final class StreamResetException extends IOException {
    public final Object errorCode;

    public StreamResetException(Object errorCode) {
        super("stream was reset: " + errorCode);
        this.errorCode = errorCode;
    }
}
