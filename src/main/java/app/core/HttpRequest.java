package app.core;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

/**
 * A fixed request, as {@link Request#build()} gives it; also an image address with its headers
 * (made from a URL string and {@link LazyHeaders}), as image loads take it.
 */
public class HttpRequest extends Request {
    public final String stringUrl;

    public HttpRequest(HttpUrl url, String method, Headers headers, Object body) {
        super(url, method, headers, body);
        this.stringUrl = url.urlString;
    }

    public HttpRequest(String url, LazyHeaders headers) {
        super(4);
        if (url == null || url.isEmpty()) {
            throw new IllegalArgumentException("Must not be null or empty");
        }
        this.stringUrl = url;
        this.url = HttpUrl.parse(url);
        ArrayList namesAndValues = new ArrayList();
        Iterator it = headers.getHeaders().entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            namesAndValues.add(entry.getKey());
            namesAndValues.add(entry.getValue());
        }
        this.headers = new Headers((String[]) namesAndValues.toArray(new String[0]));
    }

    public final URL toUrl() throws MalformedURLException {
        return new URL(stringUrl);
    }

    public final String getCacheKey() {
        return stringUrl;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof HttpRequest && stringUrl.equals(((HttpRequest) other).stringUrl)
                && String.valueOf(headers).equals(String.valueOf(((HttpRequest) other).headers));
    }

    @Override
    public int hashCode() {
        return stringUrl.hashCode() * 31 + String.valueOf(headers).hashCode();
    }

    @Override
    public String toString() {
        return stringUrl;
    }
}
