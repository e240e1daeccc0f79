/*
 * Adds absolute seeking to a stream that supports mark and reset by marking the start once and
 * resetting to it whenever a seek goes backwards.
 */
package app.core;

import java.io.IOException;
import java.io.InputStream;

public final class SeekableOrderedInputStream extends BaseDataInputStream {
    public SeekableOrderedInputStream(byte[] data) {
        super(data);
        this.input.mark(Integer.MAX_VALUE);
    }

    /**
     * A forward target skips only the difference from the current position, while an earlier one
     * resets to the start and skips the full count; at position 100, skipTo(40) resets and skips
     * 40 bytes.
     */
    public final void skipTo(long count) throws IOException {
        if (position <= count) {
            count -= position;
        } else {
            position = 0;
            input.reset();
        }
        skipBytes((int) count);
    }

    public SeekableOrderedInputStream(InputStream in) {
        super(in);
        if (!in.markSupported()) {
            throw new IllegalArgumentException("Cannot create SeekableByteOrderedDataInputStream with stream that does not support mark/reset");
        }
        input.mark(Integer.MAX_VALUE);
    }
}
