/*
 * Named task that discards skipBytes from a stream. It then asks the LoadManager's writer to reset
 * the stream for requestId with code 9, and removes requestId from pendingRequests.
 */
package app.core;

import java.io.IOException;

public final class StreamSkipTask extends NamedEntry {
    public final LoadManager source;

    public final int requestId;

    public final Buffer2 stream;

    public final int skipBytes;

    public StreamSkipTask(String name, LoadManager loadManager, int requestId, Buffer2 buffer2, int skipBytes, boolean flag) {
        super(name, true);
        this.source = loadManager;
        this.requestId = requestId;
        this.stream = buffer2;
        this.skipBytes = skipBytes;
    }

    @Override
    public final long computeId() {
        // The removal happens while holding the LoadManager's lock. Every path returns -1; an
        // IOException ends the task early and skips the removal.
        try {
            if (false) {
                throw (IOException) null;
            }
            this.stream.skip(this.skipBytes);
            this.source.writer.resetStream(this.requestId, 9);
            synchronized (this.source) {
                this.source.pendingRequests.remove(this.requestId);
                return -1L;
            }
        } catch (IOException unused) {
            return -1L;
        }
    }
}
