/*
 * Base for response bodies. Type, length and source default to none, -1 and null, and subclasses
 * override the getters they can answer. The HttpBody methods are routed through those getters.
 */
package app.core;

import java.io.InputStream;

/**
 * A response body. Bodies read from a connection give their stream; copies of the library's bodies
 * ({@link ResponseBodyImpl}) give a {@link BufferedSource}.
 */
public abstract class ResponseBody extends HttpBody {

    public MediaType getContentType() {
        return null;
    }

    /**
     * -1 means the length is unknown.
     */
    public long getContentLength() {
        return -1L;
    }

    public BufferedSource getSource() {
        return null;
    }

    @Override
    public long contentLength() {
        return getContentLength();
    }

    @Override
    public String contentTypeString() {
        MediaType type = getContentType();
        return type == null ? null : type.toString();
    }

    @Override
    public InputStream byteStream() {
        // Fails with NullPointerException unless a subclass overrides getSource or this method.
        return getSource().inputStream();
    }

    /** The body of an open connection. */
    public static final class StreamBody extends ResponseBody {
        public final String contentType;
        public final long length;
        public final InputStream stream;

        public StreamBody(String contentType, long length, InputStream stream) {
            this.contentType = contentType;
            this.length = length;
            this.stream = stream;
        }

        @Override
        public long getContentLength() {
            return length;
        }

        /**
         * Returns the raw header text; getContentType stays null for this body.
         */
        @Override
        public String contentTypeString() {
            return contentType;
        }

        @Override
        public InputStream byteStream() {
            // Hands out the same connection stream on every call, so it can only be read once
            // overall.
            return stream;
        }
    }
}
