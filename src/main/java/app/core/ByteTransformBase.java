/*
 * Base request type that keeps a payload object and offers a static routine that rewrites a byte
 * array in place using a second key array. The routine runs as a loop over one integer state:
 * fixed arithmetic turns the state into a switch label, and each case does one step and sets the
 * next state. The cases cover setup, a step over each full 4-byte group from the start of the
 * array, a step over each of the 1 to 3 trailing bytes, and a return.
 */
package app.core;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public abstract class ByteTransformBase extends BaseRequest {
    public final AppCore payload;

    static {
        byte[] $this$toByteArray$iv = new byte[0];
        byte[] buf = new byte[0];
        transformBytes($this$toByteArray$iv, buf);
        Charset charset = StandardCharsets.UTF_8;
        new String($this$toByteArray$iv, charset).intern();
    }

    public ByteTransformBase(Config method, AppCore payload) {
        super(method);
        byte[] $this$toByteArray$iv = new byte[0];
        byte[] buf = new byte[0];
        transformBytes($this$toByteArray$iv, buf);
        Charset charset = StandardCharsets.UTF_8;
        new String($this$toByteArray$iv, charset).intern();
        byte[] $this$toByteArray$iv2 = new byte[0];
        byte[] buf2 = new byte[0];
        transformBytes($this$toByteArray$iv2, buf2);
        new String($this$toByteArray$iv2, charset).intern();
        // payload is assigned last, so nothing earlier in the constructor may read it.
        this.payload = payload;
    }

    /** Transforms {@code src} in place with {@code key}, driven by an obfuscated state machine. */
    public static void transformBytes(byte[] src, byte[] key) {
        byte[] srcAlias = src;
        // data and keyBytes stay null until the setup case assigns them from src and key; the word
        // and tail cases dereference them, so they depend on setup having run first.
        byte[] keyBytes = null;
        int state = -1003175592;
        // remainder and tailIndex count the trailing bytes past the last full word; offset is the
        // start of the current 4-byte word.
        int remainder = 0;
        int tailIndex = 0;
        int offset = 0;
        byte[] data = null;
        while (true) {
            // Each pass derives a switch label from state with fixed bit arithmetic; a case either
            // continues with a new state or falls out of the switch, where state is reset to one
            // fixed value.
            int high = (state & 0x1000000) * (state | 0x1000000) + (state & 0xfeffffff) * (~state & 0x1000000);
            int shifted = state >>> 8;
            int mixed = ~((~shifted | 0xbeb383ec | high) - (shifted & 0xbeb383ec | high));
            int folded = -1171264002 - (mixed & 2 | -130029571 - mixed);
            switch (0xbdd888e4 ^ ~folded + (folded | 1) * 2) {
                case -1922532006: {
                    int length = data.length;
                    int negTail = 0 - remainder;
                    double value = (byte) keyBytes[IndexMath.combine(length & 2 | IntOps.merge(negTail, length), negTail * 3)];
                    if ((value < Double.NaN ? -1 : value == Double.NaN ? 0 : 1) <= -1) {
                        state = -1671996003;
                    } else {
                        state = 935800592;
                    }
                    tailIndex = remainder;
                    continue;
                }
                case -1486048729: {
                    // Setup: hasWords is 1 only when length minus length % 4 is positive, that is
                    // when at least one full word exists. The expression (a & ~b) - (~a & b)
                    // equals a - b; for length 6, rem is 2 and (6 & ~2) - (~6 & 2) = 4 - 0 = 4 >
                    // 0.
                    int length = src.length;
                    int rem = 0 - (0 - src.length % 4);
                    int hasWords;
                    if ((length & ~rem) - (~length & rem) <= 0) {
                        hasWords = 0;
                    } else {
                        hasWords = 1;
                    }
                    state = hasWords != 0 ? -1515449616 : 935800592;
                    if (hasWords == 0) {
                        state = -10521562;
                    }
                    // Both arrays are used directly rather than copied, so the caller's src is
                    // rewritten and the caller's key can be written too.
                    keyBytes = key;
                    data = srcAlias;
                    offset = 0;
                    continue;
                }
                case -497756741: {
                    int length = data.length;
                    int negTail = 0 - tailIndex;
                    int keyIndex = (length | negTail) * 2 - (length ^ negTail);
                    byte current = keyBytes[keyIndex];
                    int length1 = data.length;
                    byte other = keyBytes[(negTail | length1) - (0x45569591 & ~negTail & length1) + ((negTail | 0x45569591) & length1)];
                    // This overwrites keyBytes[length - tailIndex] from its own value and a second
                    // key byte, so the key array changes.
                    keyBytes[keyIndex] = (byte) ((byte) ((byte) (other ^ ~current) + (byte) ((byte) 2 * (byte) (other | current))) + (byte) 1);
                    break;
                }
                case 256719606: {
                    // For offset a multiple of 4 these indices reduce to offset + 3, offset + 2
                    // and offset + 1; offset 8 gives 8 | 0xfffffffc = -4, so idx3 = 8 - 1 + 4 =
                    // 11.
                    int idx3 = offset - 1 - (offset | 0xfffffffc);
                    byte k3 = (byte) keyBytes[idx3];
                    int k3Shifted = (k3 & 0x1000000) * (k3 | 0x1000000) + (k3 & 0xfeffffff) * (~k3 & 0x1000000);
                    int offsetPlus2 = offset + 2;
                    int idx2 = offsetPlus2 - (offset & 2);
                    int k2 = keyBytes[idx2] & 0xff;
                    int k2Shifted = k2 * (~k2 & 0x10000);
                    // The key word comes from keyBytes[offset..offset+3] and the data word from
                    // the same four data positions, so key must be at least as long as every word
                    // the loop reaches.
                    int keyHigh = AppUtils.mixBits(k2Shifted, k3Shifted, 1, -1 - k2Shifted | -1 - k3Shifted);
                    int idx1 = offsetPlus2 + (-1 - offset | 0xfffffffe);
                    int k1 = keyBytes[idx1] & 0xff;
                    int k1Shifted = k1 * (~k1 & 0x100);
                    int keyMid = k1Shifted - 1 - (~keyHigh | k1Shifted);
                    int k0 = keyBytes[offset] & 0xff;
                    int keyWord = ~((k0 | (~keyMid | 0xd2faa664)) - (keyMid & 0xd2faa664 | k0));
                    byte v3 = (byte) data[idx3];
                    int v3Shifted = (v3 & 0x1000000) * (v3 | 0x1000000) + (v3 & 0xfeffffff) * (~v3 & 0x1000000);
                    int v2 = data[idx2] & 0xff;
                    int v2Shifted = v2 * (~v2 & 0x10000);
                    int v1 = data[idx1] & 0xff;
                    int v1Shifted = v1 * (~v1 & 0x100);
                    int v0 = data[offset] & 0xff;
                    double keyValue = keyWord;
                    int keyShifted = keyWord << ((keyValue < Double.NaN ? -1 : keyValue == Double.NaN ? 0 : 1) >>> 31);
                    int dataHigh = -659933419 - (1983400305 - v3Shifted | v3Shifted & 2);
                    int dataMid = (dataHigh ^ ~v2Shifted) + (dataHigh | v2Shifted) * 2 + 1;
                    int dataLow = (dataMid ^ v0) + (dataMid & v0) * 2;
                    int dataWord = (dataLow | v1Shifted) - (0x8249843b & ~v1Shifted & dataLow) + ((v1Shifted | 0x8249843b) & dataLow);
                    int result = BitMixer.mix(keyShifted | dataWord, keyShifted, dataWord);
                    // The mixed result is stored little-endian: low byte at offset, high byte at
                    // offset + 3.
                    data[offset] = (byte) result;
                    data[idx1] = (byte) (result >>> 8);
                    data[idx2] = (byte) (result >>> 16);
                    data[idx3] = (byte) (result >>> 24);
                    // (a ^ 4) + 2 * (a & 4) equals a + 4, moving offset to the next word.
                    offset = (offset ^ 4) + (offset & 4) * 2;
                    int length = data.length;
                    int negRem = 0 - data.length % 4;
                    long position = offset;
                    // limit equals length - length % 4, the end of the last full word; for 10
                    // bytes it is 8, so words start at 0 and 4 and the loop stops when offset
                    // reaches 8.
                    long limit = (length | negRem) * 2 - (length ^ negRem);
                    int more = (position < limit ? -1 : position == limit ? 0 : 1) >>> 31 & 1;
                    if (more != 0) {
                        state = -1515449616;
                    } else {
                        state = 935800592;
                    }
                    if (more != 0) {
                        continue;
                    }
                    state = -10521562;
                    continue;
                }
                case 1429728656: {
                    // remainder is the trailing byte count, 0 to 3; noTail is 1 only when it is
                    // below 1, i.e. the length is a multiple of 4.
                    remainder = data.length % 4;
                    long rem = remainder;
                    long one = 1;
                    int noTail = 1 & (rem < one ? -1 : rem == one ? 0 : 1) >>> 31;
                    if (noTail != 0) {
                        state = -1216566512;
                    } else {
                        state = 935800592;
                    }
                    if (noTail != 0) {
                        continue;
                    }
                    state = -1058029970;
                    continue;
                }
                // The only return; the method's effect is the in-place rewrite.
                case 1870596681:
                    return;
                case 1879000533: {
                    int length = data.length;
                    int negTail = 0 - tailIndex;
                    // With pos equal to tailIndex, every index here reduces to length - pos, so
                    // each tail byte is combined with the key byte at the same position.
                    int pos = 0 - negTail;
                    int posOrLength = pos | length;
                    int length1 = data.length;
                    byte current = data[(pos ^ length1) - (~length1 & pos) * 2];
                    int length2 = data.length;
                    byte keyByte = keyBytes[(negTail | length2) * 2 - (length2 ^ negTail)];
                    data[posOrLength - pos * 2 + (length ^ pos ^ posOrLength)] = (byte) ((byte) ~keyByte
                            + (byte) ((byte) 2 * (byte) (keyByte | 1)) ^ current ^ 1);
                    // ~t + 2t equals t - 1, and done is set once tailIndex is below 2, so a 7-byte
                    // array with three trailing bytes takes tailIndex 3, 2, 1 and touches
                    // positions 4, 5 and 6.
                    remainder = ~tailIndex + tailIndex * 2;
                    long tail = tailIndex;
                    long two = 2;
                    int done = 1 & (tail < two ? -1 : tail == two ? 0 : 1) >>> 31;
                    if (done != 0) {
                        state = -1216566512;
                    } else {
                        state = 935800592;
                    }
                    if (done != 0) {
                        continue;
                    }
                    state = -1058029970;
                    continue;
                }
                default:
                    break;
            }
            state = 935800592;
        }
    }
}
