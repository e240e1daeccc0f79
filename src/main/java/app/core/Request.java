/*
 * Builds an HTTP request step by step. Header pairs are kept as alternating name and value entries
 * in one list, and headers() turns them into a Headers object when none was given. build() checks
 * that a URL is set and packs the URL, method, headers and body into an HttpRequest.
 */
package app.core;

import java.util.ArrayList;

/**
 * An HTTP request: URL, method, headers and body. Callers also fill one in step by step
 * (setUrl/setHeader/setMethod) and take a fixed copy with {@link #build()}.
 */
public class Request {
    public final int kind;
    public HttpUrl url;
    public String method = "GET";
    public Headers headers;
    public Object body;
    public Object tag;
    /**
     * Even indexes hold names and odd indexes their values; the initial capacity fits ten pairs.
     */
    public final ArrayList namesAndValues = new ArrayList(20);

    public Request(int kind) {
        this.kind = kind;
    }

    public Request(HttpUrl url, String method, Headers headers, Object body) {
        this.kind = 0;
        this.url = url;
        this.method = method;
        this.headers = headers;
        this.body = body;
        // Copies the pairs into the list, but headers() keeps returning the given Headers object
        // because that field is no longer null.
        for (String s : headers.namesAndValues) {
            namesAndValues.add(s);
        }
    }

    public final Request url(String url) {
        this.url = HttpUrl.get(url);
        return this;
    }

    public final Request url(HttpUrl url) {
        this.url = url;
        return this;
    }

    public final Request setUrl(String url) {
        return url(url);
    }

    /** Sets the header, replacing any with the same name. */
    public final Request header(String name, String value) {
        removeHeader(name);
        return addHeader(name, value);
    }

    public final Request setHeader(String name, String value) {
        return header(name, value);
    }

    public final Request addHeader(String name, String value) {
        // An empty or null name is rejected. A null value throws NullPointerException at trim, and
        // a value with surrounding spaces is stored trimmed.
        if (name == null || name.isEmpty()) {
            throw new IllegalArgumentException("name is empty");
        }
        namesAndValues.add(name);
        namesAndValues.add(value.trim());
        return this;
    }

    public final Request removeHeader(String name) {
        for (int i = 0; i < namesAndValues.size(); i += 2) {
            // Names match ignoring case, so removing "accept" also drops "Accept".
            if (name.equalsIgnoreCase((String) namesAndValues.get(i))) {
                namesAndValues.remove(i);
                namesAndValues.remove(i);
                // Two entries were removed, so stepping back by two lets the loop's increment
                // revisit the same index. With [A,1,A,2], both pairs go.
                i -= 2;
            }
        }
        return this;
    }

    public final Request method(Object body, String method) {
        // The body is stored as given; nothing here checks it against the method.
        if (method == null || method.isEmpty()) {
            throw new IllegalArgumentException("method.isEmpty() == true");
        }
        this.method = method;
        this.body = body;
        return this;
    }

    public final Request setMethod(Object body, String method) {
        return method(body, method);
    }

    public final Request post(Object body) {
        return method(body, "POST");
    }

    public final Request get() {
        return method(null, "GET");
    }

    public final String header(String name) {
        return headers().get(name);
    }

    public final Headers headers() {
        // Without a fixed Headers object, each call builds a new one from the list's current
        // contents.
        return headers != null ? headers : new Headers((String[]) namesAndValues.toArray(new String[0]));
    }

    public final HttpRequest build() {
        // A URL is the only required part; the method falls back to GET.
        if (url == null) {
            throw new IllegalStateException("url == null");
        }
        return new HttpRequest(url, method, headers(), body);
    }

    @Override
    public String toString() {
        return "Request{method=" + method + ", url=" + url + "}";
    }
}
