/*
 * Pairs a Location with a long timestamp, and compares and hashes on both fields. A static decode
 * routine rewrites a byte array in place using a key. The constructor and toString run it on
 * embedded byte arrays and read the results as UTF-8 text.
 */
package app.core;

import android.location.Location;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class TimestampedLocation {
    public final long timestamp;
    public final Location location;

    public TimestampedLocation(Location location, long timestamp) {
        byte[] encoded = {};
        decode(encoded, new byte[]{});
        Charset charset = StandardCharsets.UTF_8;
        // The interned string is discarded; only the two fields below are kept.
        new String(encoded, charset).intern();
        this.location = location;
        this.timestamp = timestamp;
    }

    // Transforms data in place using key; the control flow is flattened into a state machine.
    public static void decode(byte[] data, byte[] key) {
        // keyBytes, target and the two indices are set by the setup case and then carried between
        // cases of the loop.
        byte[] keyBytes = null;
        int index = 0;
        int nextIndex = 0;
        int state = -1850458006;
        byte[] target = null;
        while (true) {
            int high = state >>> 8;
            int flag = 1;
            int mixed = high - 1 - (~((0x1000000 & state) * (state | 0x1000000) + (0xfeffffff & state) * (~state & 0x1000000)) | high);
            int selector = -1700147435 - (mixed & 2 | 2028104049 - mixed);
            state = -1396193641;
            switch (0xaebb822b ^ ~selector + (selector | 1) * 2) {
                case -1940167324:
                    {
                        byte b = keyBytes[index];
                        int negated = (byte) 0 - (byte) b;
                        // (b & ~(-b)) - (~b & (-b)) equals b - (-b), so the key byte becomes 2·b
                        // truncated to a byte; for example, 3 becomes 6.
                        keyBytes[index] = (byte) ((byte) (b & ~negated) - (byte) (~b & negated));
                        state = 614229416;
                        continue;
                    }
                case -360299937:
                    {
                        double d = (byte) keyBytes[nextIndex];
                        if ((d < Double.NaN ? -1 : d == Double.NaN ? 0 : 1) <= -1) {
                            flag = 0;
                        }
                        if (flag == 0) {
                            state = 427928065;
                        }
                        if (flag != 0) {
                            state = 614229416;
                        }
                        index = nextIndex;
                        continue;
                    }
                case 399486784:
                    return;
                case 585276366:
                    // An empty data array selects a different next state from a non-empty one; in
                    // both cases target, key and nextIndex 0 are set up.
                    if (data.length <= 0) {
                        state = -1396193641;
                    } else {
                        state = 1985663266;
                    }
                    target = data;
                    keyBytes = key;
                    nextIndex = 0;
                    continue;
                case 1733787683:
                    {
                        byte b = target[index];
                        byte keyByte = keyBytes[index];
                        // keyByte + b - 2·(keyByte & b) equals keyByte XOR b; for example, 0x0F
                        // and 0x05 give 15 + 5 - 10 = 10 = 0x0A.
                        target[index] = (byte) ((byte) ((byte) keyByte + (byte) b) - (byte) ((byte) 2 * (byte) (keyByte & b)));
                        // This yields index + 1: for 4, (4^1) + 0 = 5; for 5, (5^1) + 2 = 6.
                        nextIndex = (index ^ 1) + (index & 1) * 2;
                        long next = nextIndex;
                        long length = target.length;
                        // The comparison's sign bit is set only when next < length; in that case
                        // the loop returns to the state used for a non-empty array, so each index
                        // of target is visited once.
                        if (((next < length ? -1 : next == length ? 0 : 1) >>> 31 & 1) != 0) {
                            state = 1985663266;
                            continue;
                        }
                        break;
                    }
                default:
                    break;
            }
            state = -1396193641;
        }
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TimestampedLocation)) {
            return false;
        }
        TimestampedLocation timestampedLocation = (TimestampedLocation) o;
        // Locations are compared through Preconditions2.equal, and timestamps by exact value.
        if (!Preconditions2.equal(this.location, timestampedLocation.location)) {
            return false;
        }
        return this.timestamp == timestampedLocation.timestamp;
    }

    @Override
    public final int hashCode() {
        // location.hashCode() is called directly, so hashing needs a non-null location; for
        // example, a location hash of 2 and a timestamp of 5 give 2·31 + 5 = 67.
        int result = this.location.hashCode();
        result = ((result * 31) + Long.hashCode(this.timestamp));
        return result;
    }

    @Override
    public final String toString() {
        byte[] prefixBytes = {};
        decode(prefixBytes, new byte[]{});
        Charset charset = StandardCharsets.UTF_8;
        String prefix = new String(prefixBytes, charset).intern();
        byte[] separatorBytes = {};
        decode(separatorBytes, new byte[]{});
        String separator = new String(separatorBytes, charset).intern();
        byte[] suffixBytes = {-36};
        decode(suffixBytes, new byte[]{});
        String suffix = new String(suffixBytes, charset).intern();
        // The result is prefix, location, separator, timestamp and suffix in that order, where
        // decode produces each text piece from its byte array.
        return prefix + this.location + separator + this.timestamp + suffix;
    }
}
