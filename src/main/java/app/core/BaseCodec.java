/*
 * Abstract base request that stores a ContextHolder and an AppCore and supplies transform, a
 * static routine that rewrites a byte array in place against a key. The class initializer and the
 * constructor both run transform over newly made arrays, decode each result as UTF-8 and intern
 * the string. The initializer keeps none of these strings, and the constructor uses one only as an
 * argument to the null check on contextHolder. transform is a dispatch loop in which the state
 * variable selects the next step: setup, a pass over whole four-byte words, a pass over the
 * leftover tail bytes, and return.
 */
package app.core;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public abstract class BaseCodec extends BaseRequest {
    public final ContextHolder contextHolder;
    public final AppCore appCore;

    static {
        byte[] first = {};
        transform(first, new byte[]{});
        Charset charset = StandardCharsets.UTF_8;
        new String(first, charset).intern();
        byte[] second = {};
        transform(second, new byte[]{});
        new String(second, charset).intern();
    }

    public BaseCodec(Config config, ContextHolder contextHolder, AppCore appCore) {
        super(config);
        byte[] first = {};
        transform(first, new byte[]{});
        Charset charset = StandardCharsets.UTF_8;
        new String(first, charset).intern();
        byte[] second = {};
        transform(second, new byte[]{});
        // contextHolder goes through Preconditions2.checkNotNull, together with the string built
        // from second, before it is stored below.
        Preconditions2.checkNotNull(new String(second, charset).intern(), contextHolder);
        byte[] third = {};
        transform(third, new byte[]{});
        new String(third, charset).intern();
        this.contextHolder = contextHolder;
        this.appCore = appCore;
    }

    // Rewrites data in place by combining it with key; the control flow is flattened into a state machine.
    public static void transform(byte[] data, byte[] key) {
        // source keeps the caller's array; setup copies that reference into bytes and all writes
        // go through bytes, so the caller's array is changed in place.
        byte[] source = data;
        byte[] keyBytes = null;
        int tailIndex = 0;
        int offset = 0;
        int tail = 0;
        int state = -894652659;
        byte[] bytes = null;
        while (true) {
            // These lines reduce state to a case label; fallback and state are reset on every
            // pass, so a step that continues without assigning state hands control to whatever
            // step 1298988808 maps to.
            int high = (state & 0x1000000) * (state | 0x1000000) + (state & 0xfeffffff) * (~state & 0x1000000);
            int shifted = state >>> 8;
            int merged = shifted + high - (shifted & high);
            int encoded = (merged ^ 0x56e7650f) + (merged & 0x56e7650f) * 2;
            int fallback = 145880015;
            state = 1298988808;
            int hasWords = 1;
            switch (encoded - 1434379843 + (~encoded & 0x557ee643) * 2) {
                // Rewrites one key byte near the tail as the byte sum of two key bytes, since
                // other minus negCurrent equals other plus current.
                case -1970406716:
                    {
                        int length = bytes.length;
                        int negIndex = 0 - tailIndex;
                        int inverted = ~negIndex;
                        int index = (length | negIndex) - (0x23ed3929 & inverted & length) + ((negIndex | 0x23ed3929) & length);
                        byte current = keyBytes[index];
                        int length1 = bytes.length;
                        byte other = keyBytes[(length1 ^ inverted) + (negIndex | length1) * 2 + 1];
                        int negCurrent = (byte) 0 - (byte) current;
                        keyBytes[index] = (byte) ((byte) ((byte) 2 * (byte) (other & ~negCurrent)) - (byte) (other ^ negCurrent));
                        state = -34715366;
                        continue;
                    }
                // Word step: reads the four key bytes and four data bytes at offset, pos1, pos2
                // and pos3, assembles each group into an int, combines the two and writes the
                // result back with its low byte at offset; with offset a multiple of 4, pos3 is
                // offset+3 and pos2 is offset+2.
                case -1882653318:
                    {
                        int pos3 = offset - 1 - (offset | 0xfffffffc);
                        byte keyHigh = (byte) keyBytes[pos3];
                        int keyHighBits = (keyHigh & 0x1000000) * (keyHigh | 0x1000000) + (keyHigh & 0xfeffffff) * (~keyHigh & 0x1000000);
                        int pos2 = offset + 3 + (-1 - offset | 0xfffffffd);
                        int keyByte2 = keyBytes[pos2] & 0xff;
                        int keyBits2 = keyByte2 * (~keyByte2 & 0x10000);
                        int keyWord = ~((keyHighBits | (~keyBits2 | 0x45bca602)) - (keyBits2 & 0x45bca602 | keyHighBits));
                        int pos1 = IntMath.combine(0x29123d34 & offset, offset, 1, 0x29123d35 & offset);
                        int keyByte1 = keyBytes[pos1] & 0xff;
                        int keyWord1 = (~keyWord & keyByte1 * (~keyByte1 & 0x100)) + keyWord;
                        int keyValue = keyWord1 - 1 - (~(keyBytes[offset] & 0xff) | keyWord1);
                        byte dataHigh = (byte) bytes[pos3];
                        int dataHighBits = (dataHigh & 0x1000000) * (dataHigh | 0x1000000) + (dataHigh & 0xfeffffff) * (~dataHigh & 0x1000000);
                        int dataByte2 = bytes[pos2] & 0xff;
                        int dataBits2 = dataByte2 * (~dataByte2 & 0x10000);
                        int dataWord = ~((dataHighBits | (~dataBits2 | 0xe56f6087)) - (dataBits2 & 0xe56f6087 | dataHighBits));
                        int dataByte1 = bytes[pos1] & 0xff;
                        int dataBits1 = dataByte1 * (~dataByte1 & 0x100);
                        int dataByte0 = bytes[offset] & 0xff;
                        int dataValue = (dataBits1 + dataWord - (dataBits1 & dataWord) & ~dataByte0) + dataByte0;
                        double keyAsDouble = keyValue;
                        // Any comparison with NaN is false, so the ternary yields 1, 1 >>> 31 is
                        // 0, and the key word is shifted by zero bits.
                        int shiftedKey = keyValue << ((keyAsDouble < Double.NaN ? -1 : keyAsDouble == Double.NaN ? 0 : 1) >>> 31);
                        // a + b - 2(a & b) equals a ^ b, so xored is the key word XOR the data
                        // word.
                        int xored = shiftedKey + dataValue - (shiftedKey & dataValue) * 2;
                        int result = 659933421 - (xored & 2 | -1983400303 - xored);
                        bytes[offset] = (byte) result;
                        bytes[pos1] = (byte) (result >>> 8);
                        bytes[pos2] = (byte) (result >>> 16);
                        bytes[pos3] = (byte) (result >>> 24);
                        // (x ^ 4) + 2(x & 4) equals x + 4, so the next word starts four bytes on.
                        offset = (offset ^ 4) + (offset & 4) * 2;
                        int length = bytes.length;
                        int negTail = 0 - bytes.length % 4;
                        long position = offset;
                        // limit is length minus length % 4, the end of the last whole word: a
                        // 10-byte array gives limit 8, so words at 0 and 4 are processed and bytes
                        // 8 and 9 are left for the tail steps.
                        long limit = (length ^ negTail) + (length & negTail) * 2;
                        // The comparison yields -1 only when position < limit, and >>> 31 & 1
                        // turns that into 1, so more is 1 exactly while another whole word
                        // remains.
                        int more = (position < limit ? -1 : position == limit ? 0 : 1) >>> 31 & 1;
                        if (more != 0) {
                            fallback = 196573321;
                        }
                        if (more != 0) {
                            state = -826922365;
                            continue;
                        }
                        state = fallback;
                        continue;
                    }
                case -625567707:
                    return;
                case 172635213:
                    {
                        int length = bytes.length;
                        int negTail = 0 - tail;
                        // Reads the key byte at length minus tail, the first tail byte; the NaN
                        // comparison below is always false, so the else arm is always taken.
                        double value = (byte) keyBytes[(length ^ negTail) + (length & negTail) * 2];
                        if ((value < Double.NaN ? -1 : value == Double.NaN ? 0 : 1) <= -1) {
                            state = 196573321;
                        } else {
                            state = -34715366;
                        }
                        tailIndex = tail;
                        continue;
                    }
                case 614184219:
                    {
                        int length = bytes.length;
                        int negIndex = 0 - tailIndex;
                        int mixedIndex = BitOps.mix(negIndex, length);
                        int length1 = bytes.length;
                        byte dataByte = bytes[(length1 ^ negIndex) + (length1 & negIndex) * 2];
                        int length2 = bytes.length;
                        int posIndex = 0 - negIndex;
                        byte keyByte = keyBytes[(~posIndex & length2) * 2 - (length2 ^ posIndex)];
                        bytes[IndexOps.merge(length & 2 | mixedIndex, negIndex * 3)] = (byte) ((byte) ((byte) keyByte + (byte) dataByte)
                                - (byte) ((byte) 2 * (byte) (keyByte & dataByte)));
                        // The two constants are bitwise complements, so this sum equals tailIndex
                        // - 1: for tailIndex 3, tail becomes 2.
                        tail = (0xebda5001 | tailIndex) + (0x1425affe | tailIndex);
                        long position = tailIndex;
                        long limit = 2;
                        // done is 1 when the tailIndex just handled is below 2, that is, after the
                        // byte at length - 1.
                        int done = (position < limit ? -1 : position == limit ? 0 : 1) >>> 31 & 1;
                        if (done != 0) {
                            state = 196573321;
                        }
                        if (done != 0) {
                            break;
                        }
                        continue;
                    }
                case 835516413:
                    {
                        // remainder equals data.length % 4, and the left side of <= 0 equals
                        // length minus remainder; when that is not positive (fewer than four
                        // bytes) hasWords is 0 and the word pass is skipped.
                        int length = data.length;
                        int remainder = 0 - (0 - data.length % 4);
                        if ((length ^ remainder) - (~length & remainder) * 2 <= 0) {
                            hasWords = 0;
                        }
                        if (hasWords != 0) {
                            fallback = 196573321;
                        }
                        if (hasWords != 0) {
                            state = -826922365;
                        } else {
                            state = fallback;
                        }
                        keyBytes = key;
                        bytes = source;
                        offset = 0;
                        continue;
                    }
                case 1888416065:
                    {
                        // tail counts the bytes after the last whole word, 0 to 3; when it is 0
                        // nothing is left and the step breaks out of the switch.
                        tail = bytes.length % 4;
                        long position = tail;
                        long limit = 1;
                        int empty = (position < limit ? -1 : position == limit ? 0 : 1) >>> 31 & 1;
                        if (empty != 0) {
                            state = 196573321;
                        }
                        if (empty != 0) {
                            break;
                        }
                        continue;
                    }
                default:
                    state = 196573321;
                    continue;
            }
            // A step that breaks out of the switch ends up here, so this value replaces any state
            // it set before the break.
            state = -518432968;
        }
    }
}
