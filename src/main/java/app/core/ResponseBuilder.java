/*
 * Gathers the parts of a response in public fields and one header helper. build() checks the
 * required parts, then passes everything to an HttpResponse2. Handshake, body, linked responses,
 * timestamps and exchange may remain unset.
 */
package app.core;

/** Collects the parts of a response; {@link #build()} gives the {@link HttpResponse2}. */
public final class ResponseBuilder {
    public Request request;
    public Protocol protocol;
    /**
     * -1 marks the code as unset, so build() fails until a status is assigned; 0 would be
     * accepted.
     */
    public int code = -1;
    public String message;
    public Provider3 handshake;
    public HeaderList headers;
    public ResponseBody body;
    public HttpResponse2 networkResponse;
    public HttpResponse2 cacheResponse;
    public HttpResponse2 priorResponse;
    public long sentRequestAtMillis;
    public long receivedResponseAtMillis;
    public Exchange exchange;

    public ResponseBuilder() {
        this.headers = new HeaderList(3);
    }

    public ResponseBuilder(int kind) {
        this();
    }

    public final ResponseBuilder addHeader(String name, String value) {
        // Headers accumulate; calling addHeader twice with one name keeps both values.
        headers.addHeader(name, value);
        return this;
    }

    public final HttpResponse2 build() {
        // Checks run in this order, so only the first missing part is reported.
        if (code < 0) {
            throw new IllegalStateException("code < 0: " + code);
        }
        if (request == null) {
            throw new IllegalStateException("request == null");
        }
        if (protocol == null) {
            throw new IllegalStateException("protocol == null");
        }
        if (message == null) {
            throw new IllegalStateException("message == null");
        }
        // The headers list is turned into its built form only at this point, so headers added
        // before build() are included.
        return new HttpResponse2(request, protocol, message, code, handshake, headers.build(), body,
                networkResponse, cacheResponse, priorResponse, sentRequestAtMillis, receivedResponseAtMillis, exchange);
    }
}
