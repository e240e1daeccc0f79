package app.core;

import java.util.Map;

/**
 * A built HTTP request: URL, method, headers, optional body and the caller's tags.
 */
public final class RequestData {
    public final ar0 url;
    public final String method;
    public final Headers headers;
    public final RequestBody body;
    public final Map<?, ?> tags;

    public RequestData(ar0 url, String method, Headers headers, RequestBody body, Map<?, ?> tags) {
        this.url = url;
        this.method = method;
        this.headers = headers;
        this.body = body;
        this.tags = tags;
    }

    @Override
    public String toString() {
        return "Request{method=" + method + ", url=" + url + '}';
    }
}
