/*
 * Value holder for one entry's name, path, size, last-modified time and cached and read-only
 * flags; only lastModified can change after construction.
 */
package app.core;

public final class RoomMember {
    public long lastModified;
    public final String name;
    public final String path;
    public final boolean isCached;
    public final boolean isReadOnly;
    public final long size;

    public RoomMember(long j, String str, String str2, boolean z, boolean z2, long j2) {
        lastModified = j;
        name = str;
        path = str2;
        isCached = z;
        isReadOnly = z2;
        size = j2;
    }
}
