/*
 * Contract for one HTTP exchange over a connection. It covers writing request headers, creating a
 * sink for a request body of a given length, flushing and finishing the request, reading response
 * headers, reporting the body length and opening the body as a source, plus cancelling.
 */
package app.core;

import java.io.IOException;
import java.net.ProtocolException;

public interface ExchangeCodec {
    void cancel();

    void finishRequest() throws IOException;

    ExchangeConnection connection();

    ByteSink3 createRequestBody(Request request, long contentLength) throws ProtocolException;

    void flushRequest() throws IOException;

    long reportedContentLength(HttpResponse2 response);

    Source openResponseBody(HttpResponse2 response);

    ResponseBuilder readResponseHeaders(boolean expectContinue) throws IOException;

    void writeRequestHeaders(Request request) throws IOException;
}
