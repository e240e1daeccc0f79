/*
 * A response body backed by a buffered source given at construction, with a fixed content length
 * and a content type parsed on demand.
 */
package app.core;

public final class ResponseBodyImpl extends ResponseBody {
        public final String contentType;
        public final long contentLength;
        public final RealBufferedSource source;

        public ResponseBodyImpl(String contentType, long contentLength, RealBufferedSource source) {
            this.contentType = contentType;
            this.contentLength = contentLength;
            this.source = source;
        }

        @Override
        public MediaType getContentType() {
            // A null content type string yields a null MediaType without parsing. Otherwise the
            // string is parsed again on every call, because the result is not kept.
            MediaType parse = null;
            if (contentType != null) {
                parse = BitOps.parseMediaType(contentType);
            }
            return parse;
        }

        @Override
        public long getContentLength() {
            return contentLength;
        }

        @Override
        public BufferedSource getSource() {
            return source;
        }
    }
