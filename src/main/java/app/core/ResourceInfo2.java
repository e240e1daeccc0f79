/*
 * Holds the details of one resource as passed to its constructor: address, MIME type, declared
 * length, dimensions, status, a size array and a header map.
 */
package app.core;

import java.util.TreeMap;

public final class ResourceInfo2 {
    public final String url;

    public final String mimeType;

    public final long contentLength;

    /**
     * Starts at 0 for every new instance and, unlike contentLength, is not final, so it can be
     * advanced later.
     */
    public long downloadedBytes;

    public final TreeMap headers;

    public final int status;
    public final int height;
    public int width;
    public int[] sizes;

    public ResourceInfo2(String url, String mimeType, long contentLength, int width, int height, int status, int[] sizes, TreeMap headers) {
        this.url = url;
        this.mimeType = mimeType;
        this.contentLength = contentLength;
        this.downloadedBytes = 0L;
        this.width = width;
        this.height = height;
        this.status = status;
        this.sizes = sizes;
        this.headers = headers;
    }

}
