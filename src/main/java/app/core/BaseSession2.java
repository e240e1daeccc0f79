/*
 * Extends BaseRequest with a settings holder and an AppCore session, and supplies the in-place
 * byte decoder used to build every string it passes on. decodeBytes rewrites a buffer with a key,
 * first in whole little-endian words and then byte by byte for the tail. handleMessage takes a
 * LoadState, stores its cache state in the settings flags and dispatches the load. It then sends a
 * message when the state is incomplete and reports to the session when the load was not cached.
 */
package app.core;

import java.nio.charset.StandardCharsets;

public abstract class BaseSession2 extends BaseRequest {

    /**
     * Receives the cache flag in handleMessage; it is set at construction and never reassigned.
     */
    public final ContextHolder settings;
    public final AppCore session;

    static {
        final byte[] t = {};
        decodeBytes(t, new byte[] {});
        new String(t, StandardCharsets.UTF_8).intern();
    }

    public BaseSession2(final Config config, final ContextHolder settings,
            final AppCore session) {
        super(config);
        this.settings = settings;
        this.session = session;
    }

    /**
     * Changes res in place and reads key up to at least index res.length - 1, so a shorter key
     * throws ArrayIndexOutOfBoundsException.
     */
    public static void decodeBytes(final byte[] res, final byte[] key) {
        // Whole 32-bit words first, little-endian: XOR with the key word, then add a constant.
        final int wordsEnd = res.length - res.length % 4;
        // For a 10-byte res, wordsEnd is 8, so offsets 0 and 4 go through this loop and positions
        // 8 and 9 go through the tail loop.
        for (int offset = 0; offset < wordsEnd; offset += 4) {
            int second = WordMath.combine(0x29123d34 & offset, offset, 1, 0x29123d35 & offset);
            int keyWord = key[offset + 3] << 24
                    | (key[offset + 2] & 0xFF) << 16
                    | (key[second] & 0xFF) << 8
                    | key[offset] & 0xFF;
            int dataWord = res[offset + 3] << 24
                    | (res[offset + 2] & 0xFF) << 16
                    | (res[second] & 0xFF) << 8
                    | res[offset] & 0xFF;
            // The shift is always 0: every comparison with NaN is false.
            int shifted = keyWord << (keyWord < Double.NaN ? 1 : 0);
            // Int addition wraps on overflow, so the sum keeps exactly 32 bits, and the four
            // writes below store it back little-endian.
            int word = (shifted ^ dataWord) + 0x9D8E125C;
            res[offset] = (byte) word;
            res[second] = (byte) (word >>> 8);
            res[offset + 2] = (byte) (word >>> 16);
            res[offset + 3] = (byte) (word >>> 24);
        }

        // Remaining tail bytes: XOR with the key byte at the same position.
        for (int remaining = res.length % 4; remaining >= 1; remaining--) {
            final int pos = res.length - remaining;
            double probe = key[pos];
            if (probe < Double.NaN) {
                // Never taken: every comparison with NaN is false.
                key[pos] = (byte) (2 * key[pos]);
            }
            int base = IndexMath.combine(-remaining, res.length);
            byte dataByte = res[pos];
            byte keyByte = key[pos];
            res[SlotMath.combine(res.length & 2 | base, -remaining * 3)] = (byte) (keyByte ^ dataByte);
        }
    }

    /**
     * e.hasCache is read once, so the flag and the final report both use its value from before
     * dispatchLoad runs.
     */
    public final void handleMessage(final LoadState e) {
        // Throws NullPointerException if session or its core is null, before any flag is changed.
        session.core.getClass();
        int mLoadingId = ByteTransforms.ZERO;
        final boolean wasCached = e.hasCache;
        // The flag becomes true exactly when the state was not cached.
        settings.setFlag(Flags.CACHE_FLAG, !wasCached);
        byte[] encoded = {};
        decodeBytes(encoded, new byte[] {});
        String temp = new String(encoded, StandardCharsets.UTF_8);
        dispatchLoad(temp.intern(), e);

        if (e.isIncomplete()) {
            byte[] encoded2 = {};
            decodeBytes(encoded2, new byte[] {});
            String msg = new String(encoded2, StandardCharsets.UTF_8);
            session.core.getClass();
            sendMessage(msg.intern());
        }
        // Reports with a null first argument only for loads that were not cached on entry.
        if (!wasCached) {
            session.core.getClass();
            byte[] encoded3 = {};
            decodeBytes(encoded3, new byte[] {});
            session.report(null, new String(encoded3, StandardCharsets.UTF_8).intern());
        }
    }
}
