package app.core;

import com.android.apksig.internal.zip.ZipUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Odd helpers: the ZIP end-of-central-directory record and the closed-channel marker.
 */
public final class MiscUtils {
    /** The value a closed channel segment holds in place of a segment. */
    public static final NamedMarker CLOSED = new NamedMarker("CLOSED", 0);

    private MiscUtils() {
    }

    public static void setCentralDirectoryOffset(ByteBuffer eocd, long offset) {
        ZipUtils.setZipEocdCentralDirectoryOffset(eocd, offset);
    }

    public static void checkLittleEndian(ByteBuffer buffer) {
        if (buffer.order() != ByteOrder.LITTLE_ENDIAN) {
            throw new IllegalArgumentException("ByteBuffer byte order must be little endian");
        }
    }
}
