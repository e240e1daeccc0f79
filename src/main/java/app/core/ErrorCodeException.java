/*
 * Exception that pairs a message with an ErrorCode. The IOException constructor keeps the I/O
 * failure as the cause and always tags it INTERNAL_ERROR.
 */
package app.core;

import java.io.IOException;

public final class ErrorCodeException extends Exception {
    public final ErrorCode errorCode;

    public ErrorCodeException(ErrorCode errorCode, String str) {
        super(str);
        this.errorCode = errorCode;
    }

    public final ErrorCode getErrorCode() {
        return this.errorCode;
    }

    public ErrorCodeException(String str, IOException iOException) {
        super(str, iOException);
        this.errorCode = ErrorCode.INTERNAL_ERROR;
    }
}
