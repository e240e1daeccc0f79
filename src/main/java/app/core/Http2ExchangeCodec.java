/*
 * Carries one HTTP exchange over an HTTP/2 connection by opening one stream per request.
 * writeRequestHeaders must run first: it builds the pseudo-headers and the filtered request
 * headers, reserves the next stream id under the connection's locks, writes the HEADERS frame and
 * stores the stream. createRequestBody, flushRequest, openResponseBody and readResponseHeaders all
 * need that stream and fail when it is null. readResponseHeaders blocks on the stream's monitor
 * until a header block or an error arrives, then turns ":status" and the remaining headers into a
 * ResponseBuilder. cancel may run on another thread at any time, which is why stream and canceled
 * are volatile.
 */
package app.core;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ProtocolException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Encodes requests and decodes responses using HTTP/2 streams.
 */
public final class Http2ExchangeCodec implements ExchangeCodec {
    /**
     * Lowercased request header names that are not copied from the caller's headers:
     * connection-level names plus the four pseudo-headers, which writeRequestHeaders adds itself.
     */
    public static final List HTTP2_PSEUDO_HEADERS = Bytes.immutableListOf(new String[]{"connection", "host", "keep-alive", "proxy-connection", "te", "transfer-encoding", "encoding", "upgrade", ":method", ":path", ":scheme", ":authority"});
    /**
     * Names dropped from response headers: the same connection-level names as above, without the
     * pseudo-headers.
     */
    public static final List HTTP2_HOP_HEADERS = Bytes.immutableListOf(new String[]{"connection", "host", "keep-alive", "proxy-connection", "te", "transfer-encoding", "encoding", "upgrade"});
    public final Chain chain;
    public final Timeouts timeouts;
    public final LoadManager connection;
    public volatile ConnectionSession stream;
    public final Protocol protocol;
    public volatile boolean canceled;

    public Http2ExchangeCodec(HttpClient httpClient, Chain chain, Timeouts timeouts, LoadManager http2Connection) {
        Preconditions2.checkNotNullParameter("http2Connection", http2Connection);
        this.chain = chain;
        this.timeouts = timeouts;
        this.connection = http2Connection;
        // Uses H2_PRIOR_KNOWLEDGE when the client's protocol list contains it, and HTTP_2
        // otherwise.
        this.protocol = !httpClient.protocols.contains((Object) Protocol.H2_PRIOR_KNOWLEDGE) ? Protocol.HTTP_2 : Protocol.H2_PRIOR_KNOWLEDGE;
    }

    @Override
    public final void cancel() {
        // The flag is set before the stream is read. If cancel runs before writeRequestHeaders
        // publishes its stream, it finds null here, but writeRequestHeaders checks the flag after
        // publishing and closes the stream itself.
        canceled = true;
        ConnectionSession stream = this.stream;
        if (stream != null) {
            // Closes the stream with code 9 through closeLater.
            stream.closeLater(9);
        }
    }

    @Override
    public final Chain connection() {
        return chain;
    }

    @Override
    public final ByteSink3 createRequestBody(Request request, long contentLength) {
        ConnectionSession stream = this.stream;
        Preconditions2.checkNotNull(stream);
        return stream.sink();
    }

    @Override
    public final void finishRequest() {
        // Delegates to the connection's flush, while flushRequest below closes this stream's sink.
        this.connection.flush();
    }

    @Override
    public final void flushRequest() {
        ConnectionSession stream = this.stream;
        Preconditions2.checkNotNull(stream);
        // Closing the sink ends the request body on this stream.
        stream.sink().close();
    }

    @Override
    public final Source openResponseBody(HttpResponse2 response) {
        ConnectionSession stream = this.stream;
        Preconditions2.checkNotNull(stream);
        return stream.source;
    }

    @Override
    public final long reportedContentLength(HttpResponse2 response) {
        // A response that carries no body reports length 0; otherwise the length comes from the
        // Content-Length header.
        return !HttpMethods.hasBody(response) ? 0 : Bytes.headersContentLength(response);
    }

    @Override
    public final ResponseBuilder readResponseHeaders(boolean expectContinue) {
        try {
            Headers headerBlock;
            ConnectionSession stream = this.stream;
            if (stream == null) {
                throw new IOException("stream wasn't created");
            }
            // Waiting happens on the stream's monitor, so the code that queues header blocks or
            // sets errorCode must notify on that same object to wake this loop.
            synchronized (stream) {
                // The read timeout covers only the wait, and the finally block ends it whether the
                // loop exits normally or by exception.
                stream.readTimeout.enter();
                try {
                    while (stream.headersQueue.isEmpty() && stream.errorCode == 0) {
                        try {
                            stream.wait();
                        } catch (InterruptedException e) {
                            // The interrupt flag is restored before the interruption becomes an
                            // InterruptedIOException, so callers higher up can still see it.
                            Thread.currentThread().interrupt();
                            InterruptedIOException interruptedIOException = new InterruptedIOException();
                            throw interruptedIOException;
                        }
                    }
                } finally {
                    stream.readTimeout.exitAndThrowIfTimedOut();
                }
                // A queued header block takes precedence over an error. With none, the stored
                // exception is thrown, or else a StreamResetException built from errorCode.
                if (!stream.headersQueue.isEmpty()) {
                    Object removeFirst = stream.headersQueue.removeFirst();
                    Preconditions2.checkNotNullExpressionValue("headersQueue.removeFirst()", removeFirst);
                    headerBlock = (Headers) removeFirst;
                } else {
                    IOException iOException = stream.errorException;
                    if (iOException == null) {
                        iOException = new StreamResetException(stream.errorCode);
                    }
                    throw iOException;
                }
            }
            Protocol protocol = this.protocol;
            Preconditions2.checkNotNullParameter("protocol", protocol);
            ArrayList namesAndValues = new ArrayList(20);
            int size = headerBlock.size();
            StatusLine statusLine = null;
            for (int i = 0; i < size; i = i + 1) {
                String name = headerBlock.name(i);
                String value = headerBlock.value(i);
                if (Preconditions2.areEqual(name, ":status")) {
                    // The ":status" value is parsed as an HTTP/1.1 status line, so "200" is read
                    // as "HTTP/1.1 200", giving code 200.
                    statusLine = BitMath.parseStatusLine("HTTP/1.1 " + value);
                } else if (!HTTP2_HOP_HEADERS.contains(name)) {
                    Preconditions2.checkNotNullParameter("name", name);
                    Preconditions2.checkNotNullParameter("value", value);
                    namesAndValues.add(name);
                    namesAndValues.add(StringHelper.trim(value).toString());
                }
            }
            // A header block without ":status" is a protocol error.
            if (statusLine == null) {
                throw new ProtocolException("Expected ':status' header not present");
            }
            ResponseBuilder builder = new ResponseBuilder();
            builder.protocol = protocol;
            builder.code = statusLine.code;
            builder.message = (String) statusLine.message;
            String[] headerArray = (String[]) namesAndValues.toArray(new String[0]);
            HeaderList headerList = new HeaderList(3);
            Collection items = headerList.items;
            Preconditions2.checkNotNullParameter("<this>", items);
            Preconditions2.checkNotNullParameter("elements", headerArray);
            items.addAll(ArrayUtil.asList(headerArray));
            builder.headers = headerList;
            // When the caller expects a continue and the response is an interim 100, the method
            // returns null instead of a builder.
            if (expectContinue && builder.code == 100) {
                return null;
            }
            return builder;
        } catch (Throwable thrown) {
            // sneakyThrow rethrows any checked exception unchanged, although this method declares
            // none.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void writeRequestHeaders(Request request) throws IOException {
        // Only the first call writes headers; once a stream exists, later calls return at once.
        if (this.stream != null) {
            return;
        }
        RequestBody body = (RequestBody) request.body;
        boolean hasRequestBody = body != null;
        Headers headers = (Headers) request.headers;
        ArrayList requestHeaders = new ArrayList((headers.size() + 4));
        Object prefix = Header.PSEUDO_PREFIX;
        ByteString targetMethod = Header.TARGET_METHOD;
        String method = (String) request.method;
        requestHeaders.add(new Header(targetMethod, method));
        ByteString targetPath = Header.TARGET_PATH;
        HttpUrl httpUrl = (HttpUrl) request.url;
        Preconditions2.checkNotNullParameter("url", httpUrl);
        String encodedPath = httpUrl.encodedPath();
        String encodedQuery = httpUrl.encodedQuery();
        if (encodedQuery != null) {
            // The query is appended after '?', so path "/a" with query "b=1" gives ":path"
            // "/a?b=1".
            encodedPath = encodedPath + '?' + encodedQuery;
        }
        requestHeaders.add(new Header(targetPath, encodedPath));
        // ":authority" is added only when the request carries a Host header.
        String headerValue = ((Headers) request.headers).get("Host");
        if (headerValue != null) {
            ByteString targetAuthority = Header.TARGET_AUTHORITY;
            requestHeaders.add(new Header(targetAuthority, headerValue));
        }
        ByteString targetScheme = Header.TARGET_SCHEME;
        String urlHost = httpUrl.host;
        requestHeaders.add(new Header(targetScheme, urlHost));
        int size = headers.size();
        for (int i = 0; i < size; i = i + 1) {
            String name = headers.name(i);
            Locale locale = Locale.US;
            Preconditions2.checkNotNullExpressionValue("US", locale);
            String lowerCase = name.toLowerCase(locale);
            Preconditions2.checkNotNullExpressionValue("this as java.lang.String).toLowerCase(locale)", lowerCase);
            // Names are lowercased with Locale.US, and a listed name is skipped unless it is "te"
            // with the exact value "trailers". Example: "TE: trailers" is kept as "te", and
            // "Connection: close" is dropped.
            if (!HTTP2_PSEUDO_HEADERS.contains(lowerCase) || (lowerCase.equals("te") && Preconditions2.areEqual(headers.value(i), "trailers"))) {
                String value = headers.value(i);
                requestHeaders.add(new Header(lowerCase, value));
            }
        }
        LoadManager http2Connection = this.connection;
        http2Connection.getClass();
        // With no request body, the HEADERS frame also closes the outgoing side of the stream.
        boolean outFinished = true ^ hasRequestBody;
        boolean flushHeaders = false;
        ConnectionSession stream;
        // The writer lock is taken before the connection lock and held until the frame is written,
        // so HEADERS frames go out in the order their ids were assigned.
        synchronized (http2Connection.writer) {
            int streamId;
            synchronized (http2Connection) {
                // Once the next id passes 1073741823, the connection is told to shut down with
                // code 8; a shut-down connection throws StreamException instead of opening a
                // stream.
                if (http2Connection.nextStreamId > 1073741823) {
                    http2Connection.shutdown(8);
                }
                if (http2Connection.isShutdown) {
                    throw new StreamException();
                }
                streamId = http2Connection.nextStreamId;
                // Ids advance by two, so every id taken here has the same parity: starting at 3
                // gives 3, 5, 7.
                http2Connection.nextStreamId = streamId + 2;
                stream = new ConnectionSession(streamId, http2Connection, outFinished, false, null);
                // The headers are flushed at once when there is no body or when either window
                // comparison holds; otherwise this method does not flush.
                if (!hasRequestBody
                        || http2Connection.bytesLeftInWriteWindow >= http2Connection.writeBytesMaximum
                        || stream.writeBytesTotal >= stream.writeBytesMaximum) {
                    flushHeaders = true;
                }
                // A stream is registered in streams under its id only while it is open.
                if (stream.isOpen()) {
                    http2Connection.streams.put(Integer.valueOf(streamId), stream);
                }
            }
            http2Connection.writer.writeHeaders(streamId, requestHeaders, outFinished);
        }
        if (flushHeaders) {
            http2Connection.writer.flush();
        }
        // The stream is published before the canceled check, which pairs with the order of steps
        // in cancel.
        this.stream = stream;
        if (!this.canceled) {
            ConnectionSession stream2 = this.stream;
            Preconditions2.checkNotNull(stream2);
            TimeUnit unit = TimeUnit.MILLISECONDS;
            // The stream's read and write timeouts take the configured values from timeouts.
            stream2.readTimeout.timeout(this.timeouts.readTimeout);
            ConnectionSession stream3 = this.stream;
            Preconditions2.checkNotNull(stream3);
            stream3.writeTimeout.timeout(this.timeouts.writeTimeout);
            return;
        }
        ConnectionSession stream4 = this.stream;
        Preconditions2.checkNotNull(stream4);
        // If cancel happened meanwhile, the new stream is closed with code 9 and the call fails
        // with "Canceled".
        stream4.closeLater(9);
        throw new IOException("Canceled");
    }

    /**
     * The unchecked cast to the generic type lets a checked Throwable escape without a throws
     * clause; the RuntimeException return type only lets callers write throw in front of the call.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
