package app.core;

/**
 * The NTP packet fields of an SNTP exchange. Timestamps are milliseconds since 1970; on the wire
 * they are seconds since 1900 with a 32-bit fraction. A sample holds: 0 originate, 1 receive,
 * 2 transmit, 3 local response time, 4 root delay, 5 root dispersion, 6 stratum, 7 response ticks.
 */
public final class SntpClient {
    /** Seconds from 1900 to 1970. */
    public static final long OFFSET_1900_TO_1970 = (365L * 70L + 17L) * 24L * 60L * 60L;

    public final int kind;

    public SntpClient(int kind) {
        this.kind = kind;
    }

    /** The clock offset of a sample: ((receive - originate) + (transmit - response)) / 2. */
    public static long clockOffset(long[] sample) {
        return ((sample[1] - sample[0]) + (sample[2] - sample[3])) / 2;
    }

    /** An unsigned big-endian 32-bit value. */
    public static long read32(int offset, byte[] buffer) {
        return ((buffer[offset] & 0xffL) << 24) | ((buffer[offset + 1] & 0xffL) << 16)
                | ((buffer[offset + 2] & 0xffL) << 8) | (buffer[offset + 3] & 0xffL);
    }

    public static long readTimeStamp(int offset, byte[] buffer) {
        long seconds = read32(offset, buffer);
        long fraction = read32(offset + 4, buffer);
        return (seconds - OFFSET_1900_TO_1970) * 1000L + fraction * 1000L / 0x100000000L;
    }

    /** Writes time as the transmit timestamp (offset 40) of a request. */
    public static void writeTimeStamp(long time, byte[] buffer) {
        long seconds = time / 1000L;
        long millis = time - seconds * 1000L;
        seconds += OFFSET_1900_TO_1970;
        int offset = 40;
        buffer[offset++] = (byte) (seconds >> 24);
        buffer[offset++] = (byte) (seconds >> 16);
        buffer[offset++] = (byte) (seconds >> 8);
        buffer[offset++] = (byte) seconds;
        long fraction = millis * 0x100000000L / 1000L;
        buffer[offset++] = (byte) (fraction >> 24);
        buffer[offset++] = (byte) (fraction >> 16);
        buffer[offset++] = (byte) (fraction >> 8);
        // the low byte is random so the request can't be predicted
        buffer[offset] = (byte) (Math.random() * 255.0);
    }
}
