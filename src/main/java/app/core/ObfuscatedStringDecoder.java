/*
 * Rebuilds a string from two byte arrays with a looping state machine, checks it against a lazily
 * produced value, and returns that lazy value. On each pass a selector derived from state picks a
 * step: setup points key and out at the arrays, the word step rewrites out four bytes at a time,
 * the remainder step counts the leftover bytes, and two tail steps change single bytes near the
 * end of out and key before the last step compares and returns. All working variables are locals,
 * so separate calls share only the lazy value.
 */
package app.core;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public abstract class ObfuscatedStringDecoder {

    /**
     * Read at the start of every decode call; its value is both the comparison target and the
     * return value.
     */
    public static final SynchronizedLazy LAZY_TABLE =
            AppUtils2.createSynchronizedLazy(new TypedSupplier(3));

    public static String decode() {
        Object value = LAZY_TABLE.getValue();
        byte[] data = {};
        byte[] keyTable = {};
        byte[] key = null;
        int state = 1180709023;
        int remainder = 0;
        int index = 0;
        int tail = 0;
        byte[] out = null;
        // Flattened state machine; each case is one decoding step.
        while (true) {
            // The selector comes only from state through this bit arithmetic, so each state
            // assignment below picks which case runs on the next pass.
            int scaled = (state & 0x1000000) * (state | 0x1000000) + (state & 0xfeffffff) * (~state & 0x1000000);
            int shifted = state >>> 8;
            int combined = AppUtils.mergeBits(shifted, scaled, 1, -1 - shifted | -1 - scaled);
            int selector = (combined ^ 0xf3f8baed) + (combined & 0xf3f8baed) * 2;
            // Set before dispatch so that a case which does not assign state continues from this
            // value.
            state = 1565752577;
            switch (selector - 814310662 - (selector & 0xcf769afa) * 2) {
                case -2000520841:
                    {
                        int length = out.length;
                        // offset equals remainder, and the index expression works out to length
                        // minus remainder.
                        int offset = 0 - (0 - remainder);
                        double probe = (byte) key[(length & ~offset) * 2 - (length ^ offset)];
                        int positive;
                        if ((probe < Double.NaN ? -1 : probe == Double.NaN ? 0 : 1) <= -1) {
                            positive = 0;
                        } else {
                            positive = 1;
                        }
                        if (positive == 0) {
                            state = 1621215041;
                        }
                        if (positive == 0) {
                            state = -1164716566;
                        }
                        // The byte count found by the remainder step is carried into the tail
                        // steps.
                        tail = remainder;
                        continue;
                    }
                case -870579640:
                    {
                        // For an index that is a multiple of four this gives index + 3; at index 8
                        // it gives 11.
                        int pos3 = index - 1 - (index | 0xfffffffc);
                        byte keyByte3 = (byte) key[pos3];
                        int keyHigh = (keyByte3 & 0x1000000) * (keyByte3 | 0x1000000)
                                + (keyByte3 & 0xfeffffff) * (~keyByte3 & 0x1000000);
                        // Likewise gives index + 2, so 10 at index 8.
                        int pos2 = index + 3 + (-1 - index | 0xfffffffd);
                        int keyByte2 = key[pos2] & 0xff;
                        int keyMid = keyByte2 * (~keyByte2 & 0x10000);
                        int keyUpper = ~((keyHigh | (~keyMid | 0xb46b5cf6)) - (keyMid & 0xb46b5cf6 | keyHigh));
                        int pos1 = BitMath.addMasked(0xf821c5cc & index, index, 1, 0xf821c5cd & index);
                        int keyByte1 = key[pos1] & 0xff;
                        int keyLow = keyByte1 * (~keyByte1 & 0x100);
                        int keyByte0 = key[index] & 0xff;
                        int keyWord = (keyLow + keyUpper - (keyLow & keyUpper) & ~keyByte0) + keyByte0;
                        byte outByte3 = (byte) out[pos3];
                        int outHigh = (outByte3 & 0x1000000) * (outByte3 | 0x1000000)
                                + (outByte3 & 0xfeffffff) * (~outByte3 & 0x1000000);
                        int outByte2 = out[pos2] & 0xff;
                        int outMid = outByte2 * (~outByte2 & 0x10000);
                        int outUpper = ~((outHigh | (~outMid | 0xaf2f3113)) - (outMid & 0xaf2f3113 | outHigh));
                        int outByte1 = out[pos1] & 0xff;
                        int outLow = outByte1 * (~outByte1 & 0x100);
                        int outCombined = AppUtils.mergeBits(outLow, outUpper, 1, -1 - outLow | -1 - outUpper);
                        int outWord = outCombined - 1 - (~(out[index] & 0xff) | outCombined);
                        double keyValue = keyWord;
                        // The shift amount works out to zero, because any comparison with NaN is
                        // false and 1 >>> 31 is 0, so rotated equals keyWord.
                        int rotated = keyWord << ((keyValue < Double.NaN ? -1 : keyValue == Double.NaN ? 0 : 1) >>> 31);
                        int salted = (rotated ^ 0xe715d017) + (rotated & 0xe715d017) * 2;
                        int word = salted + outWord - (salted & outWord) * 2;
                        // The mixed word goes back low byte first across the same four positions
                        // it was read from.
                        out[index] = (byte) word;
                        out[pos1] = (byte) (word >>> 8);
                        out[pos2] = (byte) (word >>> 16);
                        out[pos3] = (byte) (word >>> 24);
                        // Same as index + 4: at index 4, 0 + 8 gives 8, and at index 8, 12 + 0
                        // gives 12.
                        index = (index ^ 4) + (index & 4) * 2;
                        int length = out.length;
                        int lengthOffset = IndexMath.tailOffset(out.length);
                        long current = index;
                        // limit equals length minus the tail offset, and the loop over words keeps
                        // going while index is below it.
                        long limit = (length & ~lengthOffset) * 2 - (length ^ lengthOffset);
                        if (((current < limit ? -1 : current == limit ? 0 : 1) >>> 31 & 1) != 0) {
                            state = 1910359311;
                            continue;
                        }
                        state = 1621215041;
                        continue;
                    }
                case -97532338:
                    {
                        // Bytes left over after whole four-byte groups; a 10-byte array leaves 2.
                        remainder = out.length % 4;
                        long current = remainder;
                        long one = 1;
                        // below is 1 only when remainder is 0, meaning there are no tail bytes to
                        // handle.
                        int below = (current < one ? -1 : current == one ? 0 : 1) >>> 31 & 1;
                        if (below != 0) {
                            state = 986083301;
                        } else {
                            state = 1621215041;
                        }
                        if (below != 0) {
                            continue;
                        }
                        break;
                    }
                case 298177592:
                    {
                        int length = out.length;
                        int negTail = 0 - tail;
                        int target = ViewHelpers.addInts(length & 2 | BitOps.xorPart(negTail, length), negTail * 3);
                        byte targetByte = key[target];
                        int lengthAgain = out.length;
                        int tailPos = 0 - negTail;
                        int merged = tailPos | lengthAgain;
                        byte sourceByte = key[IntOps.foldIndex(tailPos, 2, merged, lengthAgain ^ tailPos ^ merged)];
                        // Since (s ^ t) + 2 * (s & t) equals s + t, the key byte becomes the byte
                        // sum of source and target, wrapping within a byte.
                        key[target] = (byte) ((byte) (sourceByte ^ targetByte)
                                + (byte) ((byte) 2 * (byte) (sourceByte & targetByte)));
                        continue;
                    }
                case 373627814:
                    {
                        Charset charset = StandardCharsets.UTF_8;
                        // Because key and out point at the original arrays, the rewritten bytes
                        // are already in data; the decoded text is only compared, and the lazy
                        // value is what gets returned.
                        Preconditions2.checkEquals(new String(data, charset).intern(), value);
                        return (String) value;
                    }
                case 975213712:
                    {
                        int length = out.length;
                        int negTail = 0 - tail;
                        int lengthAgain = out.length;
                        int inverted = ~negTail;
                        byte outByte = out[(lengthAgain | negTail) - (inverted & 0xd8e528c6 & lengthAgain)
                                + ((negTail | 0xd8e528c6) & lengthAgain)];
                        int lengthThird = out.length;
                        // The index works out to length - tail, so this reads the key byte at the
                        // same position as the one written below.
                        byte keyByte = key[(lengthThird ^ inverted) + (lengthThird | negTail) * 2 + 1];
                        // Writes to position length - tail, so 8 for a 10-byte array with tail 2;
                        // the byte arithmetic equals keyByte XOR outByte.
                        out[(length | negTail) * 2 - (length ^ negTail)] = (byte) ((byte) ((byte) keyByte - (byte) outByte)
                                + (byte) ((byte) 2 * (byte) (~keyByte & outByte)));
                        // Same as tail - 1, counting the tail down one byte per pass.
                        remainder = ~tail + tail * 2;
                        long current = tail;
                        long two = 2;
                        // below is 1 once tail is under 2, meaning the last tail byte has just
                        // been handled.
                        int below = (current < two ? -1 : current == two ? 0 : 1) >>> 31 & 1;
                        if (below != 0) {
                            state = 986083301;
                        } else {
                            state = 1621215041;
                        }
                        if (below != 0) {
                            continue;
                        }
                        break;
                    }
                case 1548321255:
                    // key and out point at the arrays themselves, so every write below changes
                    // keyTable and data directly.
                    key = keyTable;
                    out = data;
                    index = 0;
                    state = 1910359311;
                    continue;
                default:
                    state = 1621215041;
                    continue;
            }
            // Only cases that break instead of continuing reach this line, which sets the state
            // for the next pass.
            state = -1138188205;
        }
    }
}
