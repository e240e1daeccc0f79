/*
 * A plain mutable holder of public fields with no methods, so every field starts at zero or null
 * until assigned.
 */
package app.core;

public final class RecordInfo {
    public long createdAt;

    public String title;

    public String description;

    public long duration;

    public String name;
    public String author;
    public int pageSize;
    public int pageIndex;
    public long startOffset;
    public long endOffset;
    public long size;
    public long updatedAt;
    public int retryCount;
    public long expiresAt;
}
