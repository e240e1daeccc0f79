/*
 * Exception carrying a message, a subtype of AppException5.
 */
package app.core;

public final class TokenException extends AppException5 {

    public TokenException(String str) {
        super(str);
    }
}
