/*
 * Splices a fixed block of bytes into a wrapped stream. The first two bytes come from the source,
 * then the 29 bytes of exifHeader, then the orientation byte, then the rest of the source. A
 * single position counter, advanced by reads and skips alike, decides which region the next byte
 * comes from, so both read overloads and skip must keep it in step.
 */
package app.core;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class ExifOrientationStream extends FilterInputStream {
    /**
     * Position of the orientation byte: 2 source bytes plus 29 table bytes put it at index 31.
     */
    public static final int HEADER_LENGTH = 31;
    public static final byte[] exifHeader = new byte[]{-1, -31, 0, 28, 69, 120, 105, 102, 0, 0, 77, 77, 0, 0, 0, 0, 0, 8, 0, 1, 1, 18, 0, 2, 0, 0, 0, 1, 0};
    public final byte orientation;
    /**
     * Count of bytes handed out so far, injected ones included.
     */
    public int position;

    /**
     * @param in          The {@link InputStream} to wrap with the additional EXIF
     *                    orientation header.
     * @param orientation The orientation to add to the stream with a value between -1 and
     *                    8.
     */
    public ExifOrientationStream(InputStream in, int orientation) {
        super(in);
        if (orientation < -1 || orientation > 8) {
            throw new IllegalArgumentException(ClassIndexer.buildMessage(orientation, "Cannot add invalid orientation: "));
        }
        this.orientation = (byte) orientation;
    }

    /**
     * Refusing mark and reset keeps position from ever moving backwards, which would put it out of
     * step with the regions.
     */
    @Override
    public boolean markSupported() {
        return false;
    }

    @Override
    public void mark(int readLimit) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void reset() {
        throw new UnsupportedOperationException();
    }

    @Override
    public int read() throws IOException {
        final int result;
        if (position < 2 || position > HEADER_LENGTH) {
            result = super.read();
        } else if (position == HEADER_LENGTH) {
            result = orientation;
        } else {
            result = exifHeader[position - 2] & 0xFF;
        }
        if (result != -1) {
            position++;
        }

        return result;
    }

    @Override
    public long skip(long byteCount) throws IOException {
        long skipped = super.skip(byteCount);
        if (skipped > 0) {
            position += skipped;
        }
        return skipped;
    }

    @Override
    public int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
        final int numBytesRead;
        if (position > HEADER_LENGTH) {
            numBytesRead = super.read(buffer, byteOffset, byteCount);
        } else if (position == HEADER_LENGTH) {
            // Emits only the orientation byte, so the next call starts passing source bytes
            // through.
            buffer[byteOffset] = orientation;
            numBytesRead = 1;
        } else if (position < 2) {
            // Caps the request at the bytes left before position 2, so a bulk read never runs past
            // the insertion point; at position 0 it asks for at most 2.
            numBytesRead = super.read(buffer, byteOffset, 2 - position);
        } else {
            // Copies only up to the end of the table: at position 20 with byteCount 64, 11 bytes
            // are copied and position becomes 31.
            numBytesRead = Math.min(HEADER_LENGTH - position, byteCount);
            System.arraycopy(exifHeader, position - 2, buffer, byteOffset, numBytesRead);
        }
        if (numBytesRead > 0) {
            position += numBytesRead;
        }
        return numBytesRead;
    }
}
