package app.core;

/**
 * General application exception.
 */
public class AppException2 extends Exception {

    /**
     * Creates a new application exception with an error message.
     *
     * @param s error message
     */
    public AppException2(String s) {
        super(s);
    }

    /**
     * Creates a new application exception with an error message and a cause.
     *
     * @param s error message
     * @param throwable cause of exception
     */
    public AppException2(String s, Throwable throwable) {
        super(s, throwable);
    }
}
