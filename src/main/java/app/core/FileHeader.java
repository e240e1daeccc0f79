/*
 * Reads and writes a fixed 24-byte record made of two ints and two longs, in big-endian order as
 * DataInput and DataOutput use. `read` and `write` handle the fields in the same order, major,
 * minor, lastModified, length, so a written file reads back as an equal header.
 */
package app.core;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Objects;

public final class FileHeader {

    public final int major;

    public final int minor;

    public final long lastModified;

    public final long length;

    /**
     * The constructor takes lastModified first, unlike the field order and the file order, so
     * positional calls must follow this signature.
     */
    public FileHeader(long lastModified, int major, int minor, long length) {
        this.major = major;
        this.minor = minor;
        this.lastModified = lastModified;
        this.length = length;
    }

    /**
     * A file shorter than 24 bytes makes one of the reads hit end of stream and throw; bytes after
     * the 24th are ignored.
     */
    public static FileHeader read(File file) throws IOException {
        try (DataInputStream stream = new DataInputStream(new FileInputStream(file))) {
            int major = stream.readInt();
            int minor = stream.readInt();
            long lastModified = stream.readLong();
            long length = stream.readLong();
            return new FileHeader(lastModified, major, minor, length);
        }
    }

    public final void write(File file) throws IOException {
        file.delete();
        // Try-with-resources closes the stream and flushes it, even when a write throws.
        try (DataOutputStream stream = new DataOutputStream(new FileOutputStream(file))) {
            stream.writeInt(major);
            stream.writeInt(minor);
            stream.writeLong(lastModified);
            stream.writeLong(length);
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (other == null || !(other instanceof FileHeader)) return false;

        FileHeader header = (FileHeader) other;
        return this.minor == header.minor &&
                this.lastModified == header.lastModified &&
                this.major == header.major &&
                this.length == header.length;
    }

    @Override
    public final int hashCode() {
        // Hashes the same four fields that equals compares, so equal headers always give equal
        // hashes.
        return Objects.hash(minor, lastModified, major, length);
    }
}
