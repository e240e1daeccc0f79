/*
 * Serves random-access reads for the platform media player from a SeekableOrderedInputStream,
 * tracking the stream offset in position so that back-to-back reads need no seek. getSize returns
 * -1, which tells the player the size is unknown, and close does nothing.
 */
package app.core;

import android.media.MediaDataSource;

import java.io.IOException;

public final class StreamMediaDataSource extends MediaDataSource {
    public final SeekableOrderedInputStream stream;
    /**
     * Set to -1 after a failed read, which forces a seek on the next request.
     */
    public long position;

    public StreamMediaDataSource(SeekableOrderedInputStream stream) {
        super();
        this.stream = stream;
    }

    @Override
    public int readAt(long position, byte[] buffer, int offset, int length) {
        if (length == 0) return 0;
        if (position < 0) return -1;
        try {
            // Seek only when the request does not continue where the last read stopped
            if (this.position != position) {
                long cur = this.position;
                // A forward jump to or past the bytes still available counts as end of data: at
                // offset 100 with 50 bytes available, a request at 150 returns -1. Backward jumps
                // go to skipTo.
                if (cur >= 0 && position >= cur + this.stream.input.available()) {
                    return -1;
                }
                this.stream.skipTo(position);
                this.position = position;
            }
            // The read is clamped to the bytes available now, so it may return fewer than asked.
            if (length > stream.input.available()) {
                length = stream.input.available();
            }
            int read = stream.read(buffer, offset, length);
            if (read >= 0) {
                this.position += read;
                return read;
            }
            this.position = -1;
            return -1;
        } catch (IOException e) {
            this.position = -1;
        }
        return -1;
    }

    @Override
    public long getSize() {
        return -1;
    }

    @Override
    public void close() {

    }
}
