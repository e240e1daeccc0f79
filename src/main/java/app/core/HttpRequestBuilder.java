package app.core;

/** Fills in a {@link Request} step by step; {@link #build()} gives the fixed request. */
public final class HttpRequestBuilder extends Request {
    public HttpRequestBuilder(int kind) {
        super(kind);
    }
}
