/*
 * Pairs a `Config`-based request with a fixed `AppCore` owner and supplies `transformBytes`, a
 * static routine that rewrites a byte array in place using a key array. `transformBytes` runs a
 * loop whose integer state is mixed and passed through `Preconditions3.scramble` to pick a switch
 * case, and each case sets the next state, so the order of work lives entirely in those constants.
 * Its cases set up the working arrays, combine the data with the key four bytes at a time, and
 * handle the tail bytes left over when the length is not a multiple of four. The static
 * initializer and the constructor run it on empty arrays and keep none of the strings they build.
 */
package app.core;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public abstract class AbstractBaseHolder extends BaseRequest {
    /**
     * Assigned once, after the superclass constructor and the transform calls, and final
     * afterwards.
     */
    public final AppCore owner;

    static {
        // Runs once at class load: the transformed array becomes a UTF-8 string that is interned,
        // but no reference to it is kept.
        byte[] encoded = {};
        transformBytes(encoded, new byte[]{});
        Charset charset = StandardCharsets.UTF_8;
        new String(encoded, charset).intern();
    }

    public AbstractBaseHolder(Config config, AppCore owner) {
        super(config);
        // Same pattern as the static block, run twice per instance before `owner` is assigned, so
        // nothing here can rely on `owner`.
        byte[] encoded = {};
        transformBytes(encoded, new byte[]{});
        Charset charset = StandardCharsets.UTF_8;
        new String(encoded, charset).intern();
        byte[] encoded1 = {};
        transformBytes(encoded1, new byte[]{});
        new String(encoded1, charset).intern();
        this.owner = owner;
    }

    /**
     * Transforms {@code data} in place with {@code key}, four bytes at a time and then the
     * remaining tail bytes, driven by a state machine.
     */
    public static void transformBytes(byte[] data, byte[] key) {
        // `target` and `keyBytes` stay null until the setup case assigns them, so any case reading
        // them before setup throws `NullPointerException`.
        byte[] source = data;
        byte[] target = null;
        int tailIndex = 0;
        int offset = 0;
        int remaining = 0;
        // The branch is derived from this value by bit mixing, so changing it or any case label
        // breaks the dispatch.
        int state = -585497720;
        byte[] keyBytes = null;
        while (true) {
            // `high`, `low`, `mixed` and `rotated` only feed `scramble` and are recomputed from
            // the current state on every pass.
            int high = (state & 0x1000000) * (state | 0x1000000) + (state & 0xfeffffff) * (~state & 0x1000000);
            int low = state >>> 8;
            int mixed = ~((~low | 0xf1cb17fb | high) - (low & 0xf1cb17fb | high));
            int rotated = -1081514022 - (mixed & 2 | -10362931 - mixed);
            int branch = Preconditions3.scramble(rotated | 0xe67a7917, rotated, -428181225);
            int altState = 2100390411;
            // Each pass resets `state` to -897645243 and `altState` to 2100390411. A case that
            // reaches `default` keeps the state it set, while a case that breaks gets the state
            // assigned after the switch.
            state = -897645243;
            int hasBlocks = 1;
            switch (branch) {
                case -1819084085:
                    {
                        // Tail step: all three index expressions reduce to `target.length -
                        // tailIndex`, and `2*(k|c) - k - c` equals `k ^ c`, so the data byte there
                        // is XORed with the key byte at the same index. Example: length 6 and
                        // `tailIndex` 1 touch index 5.
                        int length = target.length;
                        int negTail = 0 - tailIndex;
                        int length1 = target.length;
                        int tail = 0 - negTail;
                        byte current = target[(length1 & ~tail) - (~length1 & tail)];
                        int length2 = target.length;
                        byte keyByte = keyBytes[(length2 | negTail) - (0x9bfb9859 & ~negTail & length2)
                                + ((negTail | 0x9bfb9859) & length2)];
                        target[(length | negTail) * 2 - (length ^ negTail)] = (byte) ((byte) ((byte) ((byte) 2
                                * (byte) (keyByte | current)) - (byte) keyByte) - (byte) current);
                        remaining = 4 - (5 - tailIndex | tailIndex & 2);
                        long value = tailIndex;
                        long limit = 2;
                        // The three-way compare gives -1, 0 or 1, and `>>> 31 & 1` keeps only the
                        // sign, so `below` is 1 exactly when `tailIndex < 2`.
                        int below = (value < limit ? -1 : value == limit ? 0 : 1) >>> 31 & 1;
                        if (below == 0) {
                            altState = -897645243;
                        }
                        if (below != 0) {
                            state = altState;
                            continue;
                        }
                        break;
                    }
                case -1350640889:
                    {
                        // Setup: the index-style expression reduces to `length - length % 4`, the
                        // bytes covered by whole four-byte groups. For example, length 3 gives 0
                        // and clears `hasBlocks`, while length 10 gives 8.
                        int length = data.length;
                        int negRemainder = 0 - data.length % 4;
                        if ((length | negRemainder) - (0x3831aa16 & ~negRemainder & length)
                                + ((negRemainder | 0x3831aa16) & length) <= 0) {
                            hasBlocks = 0;
                        }
                        state = hasBlocks != 0 ? -897645243 : 1251644638;
                        if (hasBlocks != 0) {
                            state = -1469476344;
                        }
                        // `keyBytes` refers to the caller's `key` array, so key bytes rewritten
                        // later change that array too.
                        keyBytes = key;
                        target = source;
                        offset = 0;
                        continue;
                    }
                case -477594107:
                    {
                        // Both key indexes reduce to `target.length - tailIndex`, so one key byte
                        // is rewritten from its own value in place. The key is indexed by data
                        // positions, so a key shorter than the data reached throws
                        // `ArrayIndexOutOfBoundsException`.
                        int length = target.length;
                        int negTail = 0 - tailIndex;
                        int keyPos = (length | negTail) - (0xe14783f0 & ~negTail & length)
                                + ((negTail | 0xe14783f0) & length);
                        byte keyByte = keyBytes[keyPos];
                        int length1 = target.length;
                        byte other = keyBytes[(negTail | length1) * 2 - (length1 ^ negTail)];
                        int negated = (byte) 0 - (byte) keyByte;
                        int combined = negated | other;
                        keyBytes[keyPos] = (byte) ((byte) ((byte) combined - (byte) ((byte) 2 * (byte) negated))
                                + (byte) (other ^ negated ^ combined));
                        state = -1057239115;
                        continue;
                    }
                case 769572960:
                    // The only exit from the loop.
                    return;
                case 783648904:
                    {
                        // `offset` starts at 0 and grows by 4, so its low two bits are clear. This
                        // gives `pos3 = offset + 3`, `pos2 = offset + 2` and `pos1 = offset + 1`;
                        // for offset 4 these are 7, 6 and 5.
                        int pos3 = offset + 4 + (-1 - offset | 0xfffffffc);
                        byte keyTop = (byte) keyBytes[pos3];
                        int keyTopShifted = (keyTop & 0x1000000) * (keyTop | 0x1000000)
                                + (keyTop & 0xfeffffff) * (~keyTop & 0x1000000);
                        int offsetBit = offset & 2;
                        int pos2 = offset + 2 - offsetBit;
                        int keyByte2 = keyBytes[pos2] & 0xff;
                        int keyByte2Shifted = keyByte2 * (~keyByte2 & 0x10000);
                        int keyUpper = ~((keyTopShifted | (~keyByte2Shifted | 0x1bdaa809))
                                - (keyByte2Shifted & 0x1bdaa809 | keyTopShifted));
                        int pos1 = offset + 1 - (offset & 1);
                        int keyByte1 = keyBytes[pos1] & 0xff;
                        int keyByte1Shifted = keyByte1 * (~keyByte1 & 0x100);
                        int keyHigh = ~((keyUpper | (~keyByte1Shifted | 0x4f34c9ef))
                                - (keyByte1Shifted & 0x4f34c9ef | keyUpper));
                        int keyByte0 = keyBytes[offset] & 0xff;
                        int keyWord = AppUtils.mergeBits(keyHigh, keyByte0, 1, -1 - keyHigh | -1 - keyByte0);
                        byte dataTop = (byte) target[pos3];
                        int dataTopShifted = (dataTop & 0x1000000) * (dataTop | 0x1000000)
                                + (dataTop & 0xfeffffff) * (~dataTop & 0x1000000);
                        int dataByte2 = target[pos2] & 0xff;
                        int dataByte2Shifted = dataByte2 * (~dataByte2 & 0x10000);
                        int dataUpper = BitOps.mergeBits(~dataTopShifted & 0x622bed86 & dataByte2Shifted,
                                dataByte2Shifted, dataTopShifted, (dataTopShifted | 0x622bed86) & dataByte2Shifted);
                        int dataByte1 = target[pos1] & 0xff;
                        int dataByte1Shifted = dataByte1 * (~dataByte1 & 0x100);
                        int dataHigh = ~((dataUpper | (~dataByte1Shifted | 0x853f6546))
                                - (dataByte1Shifted & 0x853f6546 | dataUpper));
                        int dataByte0 = target[offset] & 0xff;
                        int dataWord = AppUtils.mergeBits(dataHigh, dataByte0, 1, -1 - dataHigh | -1 - dataByte0);
                        // Every comparison with NaN is false, so the three-way result is 1 and `1
                        // >>> 31` is 0: `keyWord` is not shifted.
                        double keyValue = keyWord;
                        int shiftedKey = keyWord
                                << ((keyValue < Double.NaN ? -1 : keyValue == Double.NaN ? 0 : 1) >>> 31);
                        // `a + b - 2*(a & b)` equals `a ^ b`, so the data word is XORed with the
                        // key word and written back low byte first.
                        int mixedWord = shiftedKey + dataWord - (shiftedKey & dataWord) * 2;
                        target[offset] = (byte) mixedWord;
                        target[pos1] = (byte) (mixedWord >>> 8);
                        target[pos2] = (byte) (mixedWord >>> 16);
                        target[pos3] = (byte) (mixedWord >>> 24);
                        // With `offsetBit` 0 this equals `offset + 4`; for example, 4 becomes 8.
                        offset = -11 - (-15 - offset | offsetBit);
                        int length = target.length;
                        int alignedOffset = ArrayMath.alignedOffset(target.length);
                        long value = offset;
                        // `(x & ~y)*2 - (x ^ y)` equals `x - y`, so blocks continue while `offset
                        // < length - alignedOffset(length)`.
                        long limit = (length & ~alignedOffset) * 2 - (length ^ alignedOffset);
                        int more = (value < limit ? -1 : value == limit ? 0 : 1) >>> 31 & 1;
                        if (more == 0) {
                            state = 1251644638;
                        }
                        if (more != 0) {
                            state = -1469476344;
                            continue;
                        }
                    }
                // Branches with no matching case simply loop again, and the block case falls
                // through to here once it has set its next state.
                default:
                    continue;
                case 1758587480:
                    {
                        // The index reduces to `length - remaining`. The NaN compare always yields
                        // 1, so the else branch sets the state, and `tailIndex` then starts from
                        // `remaining`.
                        int length = target.length;
                        int negRemaining = 0 - remaining;
                        double lastKey = (byte) keyBytes[(length | negRemaining) - (0x310b7971 & ~negRemaining & length)
                                + ((negRemaining | 0x310b7971) & length)];
                        if ((lastKey < Double.NaN ? -1 : lastKey == Double.NaN ? 0 : 1) <= -1) {
                            state = -897645243;
                        } else {
                            state = -1057239115;
                        }
                        tailIndex = remaining;
                        continue;
                    }
                case 2013813686:
                    {
                        // `remaining` is the tail count, 0 to 3 for any array length. When it is
                        // 0, `none` is 1 and the state becomes the unchanged `altState`,
                        // 2100390411.
                        remaining = target.length % 4;
                        long value = remaining;
                        long limit = 1;
                        int none = (value < limit ? -1 : value == limit ? 0 : 1) >>> 31 & 1;
                        if (none == 0) {
                            altState = -897645243;
                        }
                        if (none != 0) {
                            state = altState;
                            continue;
                        }
                        break;
                    }
            }
            // Reached only when a case breaks out of the switch rather than continuing.
            state = -2079636786;
        }
    }
}
