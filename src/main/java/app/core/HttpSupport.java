package app.core;

/**
 * Which HTTP methods may carry a request body.
 */
public final class HttpSupport {
    private HttpSupport() {
    }

    public static boolean permitsRequestBody(String method) {
        return !"GET".equals(method) && !"HEAD".equals(method);
    }
}
