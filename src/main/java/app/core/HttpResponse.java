package app.core;

import java.io.InputStream;
import java.util.HashMap;

/**
 * A response of the app's local HTTP server ({@link HttpHandler}): status, content type, body and headers.
 * Headers are kept as given and once more under their lower-case names, for case-insensitive look-ups.
 */
public class HttpResponse {
    public final Object status;
    public final String mimeType;
    public final InputStream data;
    public final long contentLength;
    public final HashMap lowercaseHeaders = new HashMap();
    public final CaseInsensitiveMap headers = new CaseInsensitiveMap(this);

    public HttpResponse(Object status, String mimeType, InputStream data, long contentLength) {
        this.status = status;
        this.mimeType = mimeType;
        this.data = data;
        this.contentLength = contentLength;
    }

    public final void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public final String getHeader(String name) {
        return (String) lowercaseHeaders.get(name.toLowerCase());
    }
}
