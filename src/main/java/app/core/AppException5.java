package app.core;

/** Data that doesn't decode as the ASN.1 structure it should be. */
public class AppException5 extends Exception {
    public AppException5(String message) {
        super(message);
    }

    public AppException5(String message, Throwable cause) {
        super(message, cause);
    }
}
