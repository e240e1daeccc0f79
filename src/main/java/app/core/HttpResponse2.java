/*
 * Holds an HTTP response: the status code and message, headers, an optional body, the network,
 * cache and earlier responses linked to it, and the send and receive times. newBuilder copies
 * every field into a ResponseBuilder, so a changed response can be built without touching this
 * one. close passes through to the body.
 */
package app.core;

import java.io.Closeable;

public final class HttpResponse2 implements Closeable {
    public final Request request;
    public final Protocol protocol;
    public final String message;
    public final int code;
    public final Provider3 handshake;
    public final Headers headers;
    public final ResponseBody body;
    public final HttpResponse2 networkResponse;
    public final HttpResponse2 cacheResponse;
    public final HttpResponse2 priorResponse;
    public final long sentRequestAtMillis;
    public final long receivedResponseAtMillis;
    public final Exchange exchange;

    public static String header(String name, HttpResponse2 response) {
        // Reads the named header from this response's headers and returns null when it is absent.
        String str = response.headers.get(name);
        return str == null ? null : str;
    }

    public final boolean isSuccessful() {
        // Only 2xx codes count as successful: 200 and 299 pass, while 199 and 300 fail.
        return 200 <= this.code && this.code < 300;
    }

    @Override
    public final void close() {
        ResponseBody responseBody = this.body;
        // Closing a response whose body is null throws IllegalStateException instead of silently
        // doing nothing.
        if (responseBody == null) {
            throw new IllegalStateException("response is not eligible for a body and must not be closed");
        }
        responseBody.close();
    }

    public final ResponseBuilder newBuilder() {
        ResponseBuilder responseBuilder = new ResponseBuilder(0);
        responseBuilder.request = this.request;
        responseBuilder.protocol = this.protocol;
        responseBuilder.code = this.code;
        responseBuilder.message = this.message;
        responseBuilder.handshake = this.handshake;
        responseBuilder.headers = this.headers.newBuilder();
        // The body and the linked responses are shared by reference with the builder, so a
        // response built from it uses the same body object as this one.
        responseBuilder.body = this.body;
        responseBuilder.networkResponse = this.networkResponse;
        responseBuilder.cacheResponse = this.cacheResponse;
        responseBuilder.priorResponse = this.priorResponse;
        responseBuilder.sentRequestAtMillis = this.sentRequestAtMillis;
        responseBuilder.receivedResponseAtMillis = this.receivedResponseAtMillis;
        responseBuilder.exchange = this.exchange;
        return responseBuilder;
    }

    @Override
    public final String toString() {
        // Shows the protocol, code, message and request URL only; the headers and body are left
        // out.
        return "Response{protocol=" + this.protocol + ", code=" + this.code + ", message=" + this.message
                + ", url=" + this.request.url + "}";
    }

    public HttpResponse2(Request request, Protocol protocol, String str, int i, Provider3 provider3, Headers headers, ResponseBody responseBody, HttpResponse2 httpResponse2, HttpResponse2 httpResponse22, HttpResponse2 httpResponse23, long j, long j2, Exchange exchange) {
        // Only request, protocol and message are checked for null; handshake, headers, body, the
        // linked responses and exchange are stored as given.
        Preconditions2.checkNotNullParameter("request", request);
        Preconditions2.checkNotNullParameter("protocol", protocol);
        Preconditions2.checkNotNullParameter("message", str);
        this.request = request;
        this.protocol = protocol;
        this.message = str;
        this.code = i;
        this.handshake = provider3;
        this.headers = headers;
        this.body = responseBody;
        this.networkResponse = httpResponse2;
        this.cacheResponse = httpResponse22;
        this.priorResponse = httpResponse23;
        this.sentRequestAtMillis = j;
        this.receivedResponseAtMillis = j2;
        this.exchange = exchange;
    }
}
