package app.core;

/** A request body held in memory, with its content type. */
public class HttpRequestBody {
    public final MediaType contentType;
    public final byte[] bytes;

    public HttpRequestBody(MediaType contentType, byte[] bytes) {
        this.contentType = contentType;
        this.bytes = bytes;
    }

    public static HttpRequestBody create(MediaType contentType, byte[] bytes) {
        return new HttpRequestBody(contentType, bytes);
    }

    public static HttpRequestBody create(MediaType contentType, String text) {
        return new HttpRequestBody(contentType, text.getBytes(contentType != null
                ? contentType.charset(java.nio.charset.StandardCharsets.UTF_8) : java.nio.charset.StandardCharsets.UTF_8));
    }

    public byte[] content() {
        return bytes;
    }

    public final long contentLength() {
        return content().length;
    }
}
