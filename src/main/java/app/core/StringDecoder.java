/*
 * Gives static access to string decoding and an in-place byte rewriting routine. decodeText and
 * decode both forward their arguments unchanged to TextDecoder.decodeText. transform rewrites an
 * array as its complete four-byte words plus the trailing bytes left over by length % 4. Each word
 * is combined with the key bytes at the same indices, and each trailing byte with the key byte at
 * the same offset. The static initializer runs transform once on a fixed six-byte array with an
 * empty key before creating the singleton INSTANCE.
 */
package app.core;

import java.nio.charset.StandardCharsets;

public final class StringDecoder {
    public static final StringDecoder INSTANCE;

    static {
        // Six bytes give transform one full word and a two-byte tail, because 6 % 4 = 2.
        byte[] bytes = {64, -32, 73, 48, 72, 87};
        transform(bytes, new byte[0]);
        new String(bytes, StandardCharsets.UTF_8).intern();
        INSTANCE = new StringDecoder();
    }

    public static String decodeText(int id, String extra) {
        return TextDecoder.decodeText(id, extra);
    }

    /**
     * Behaves identically to decodeText.
     */
    public static String decode(int id, String extra) {
        return TextDecoder.decodeText(id, extra);
    }

    // Rewrites data in place using key; the control flow is a flattened state machine.
    public static void transform(byte[] data, byte[] key) {
        // source is kept so that case 835516413 can bind target to it. keyBytes and target stay
        // null until that case runs.
        byte[] source = data;
        byte[] keyBytes = null;
        int tailIndex = 0;
        int wordIndex = 0;
        int tailCount = 0;
        // Initial state. Each pass derives the switch key from the current state with bit
        // arithmetic, so the order in which cases run depends only on these constants.
        int state = -894652659;
        byte[] target = null;
        while (true) {
            int highBit = (state & 0x1000000) * (state | 0x1000000) + (state & 0xfeffffff) * (~state & 0x1000000);
            int shifted = state >>> 8;
            int merged = shifted + highBit - (shifted & highBit);
            int selector = (merged ^ 0x56e7650f) + (merged & 0x56e7650f) * 2;
            // These values are reset on every pass, so a case that does not assign state itself
            // sends the loop to 1298988808 next.
            int wordState = 145880015;
            state = 1298988808;
            int hasWords = 1;
            switch (selector - 1434379843 + (~selector & 0x557ee643) * 2) {
                // Rewrites one key byte from a neighbouring key byte at offsets derived from
                // target.length and tailIndex. Because keyBytes is the caller's array, the key
                // passed in is changed.
                case -1970406716:
                    {
                        int len = target.length;
                        int negIndex = 0 - tailIndex;
                        int notNegIndex = ~negIndex;
                        int keyPos = (len | negIndex) - (0x23ed3929 & notNegIndex & len) + ((negIndex | 0x23ed3929) & len);
                        byte current = keyBytes[keyPos];
                        int len2 = target.length;
                        byte neighbour = keyBytes[(len2 ^ notNegIndex) + (negIndex | len2) * 2 + 1];
                        int negCurrent = (byte) 0 - (byte) current;
                        keyBytes[keyPos] = (byte) ((byte) ((byte) 2 * (byte) (neighbour & ~negCurrent)) - (byte) (neighbour ^ negCurrent));
                        state = -34715366;
                        continue;
                    }
                case -1882653318:
                    {
                        // For an index that is a multiple of four this gives wordIndex + 3, and
                        // pos2 gives wordIndex + 2. The write-back stores bits 0–7, 8–15, 16–23
                        // and 24–31 at wordIndex, pos1, pos2 and pos3.
                        int pos3 = wordIndex - 1 - (wordIndex | 0xfffffffc);
                        byte keyTop = (byte) keyBytes[pos3];
                        int keyHigh = (keyTop & 0x1000000) * (keyTop | 0x1000000) + (keyTop & 0xfeffffff) * (~keyTop & 0x1000000);
                        int pos2 = wordIndex + 3 + (-1 - wordIndex | 0xfffffffd);
                        int keyByte2 = keyBytes[pos2] & 0xff;
                        int keyMid = keyByte2 * (~keyByte2 & 0x10000);
                        int keyUpper = ~((keyHigh | (~keyMid | 0x45bca602)) - (keyMid & 0x45bca602 | keyHigh));
                        int pos1 = ArithmeticOps.blend(0x29123d34 & wordIndex, wordIndex, 1, 0x29123d35 & wordIndex);
                        int keyByte1 = keyBytes[pos1] & 0xff;
                        int keyPartial = (~keyUpper & keyByte1 * (~keyByte1 & 0x100)) + keyUpper;
                        int keyWord = keyPartial - 1 - (~(keyBytes[wordIndex] & 0xff) | keyPartial);
                        byte targetTop = (byte) target[pos3];
                        int targetHigh = (targetTop & 0x1000000) * (targetTop | 0x1000000) + (targetTop & 0xfeffffff) * (~targetTop & 0x1000000);
                        int targetByte2 = target[pos2] & 0xff;
                        int targetMid = targetByte2 * (~targetByte2 & 0x10000);
                        int targetUpper = ~((targetHigh | (~targetMid | 0xe56f6087)) - (targetMid & 0xe56f6087 | targetHigh));
                        int targetByte1 = target[pos1] & 0xff;
                        int targetLow = targetByte1 * (~targetByte1 & 0x100);
                        int targetByte0 = target[wordIndex] & 0xff;
                        int targetWord = (targetLow + targetUpper - (targetLow & targetUpper) & ~targetByte0) + targetByte0;
                        double keyValue = keyWord;
                        // Any comparison with NaN is false, so the expression yields 1. Since 1
                        // >>> 31 is 0, shiftedKey equals keyWord.
                        int shiftedKey = keyWord << ((keyValue < Double.NaN ? -1 : keyValue == Double.NaN ? 0 : 1) >>> 31);
                        // a + b - 2(a & b) equals a ^ b, so this is the key word XORed with the
                        // target word.
                        int mixedWord = shiftedKey + targetWord - (shiftedKey & targetWord) * 2;
                        int result = 659933421 - (mixedWord & 2 | -1983400303 - mixedWord);
                        target[wordIndex] = (byte) result;
                        target[pos1] = (byte) (result >>> 8);
                        target[pos2] = (byte) (result >>> 16);
                        target[pos3] = (byte) (result >>> 24);
                        // (w ^ 4) + (w & 4) * 2 equals w + 4, which moves to the next word.
                        wordIndex = (wordIndex ^ 4) + (wordIndex & 4) * 2;
                        int len = target.length;
                        int negRemainder = 0 - target.length % 4;
                        long current = wordIndex;
                        // limit works out to len - len % 4, so only complete words are processed.
                        // For six bytes the limit is 4, and the loop stops after the word at index
                        // 0.
                        long limit = (len ^ negRemainder) + (len & negRemainder) * 2;
                        int more = (current < limit ? -1 : current == limit ? 0 : 1) >>> 31 & 1;
                        if (more != 0) {
                            wordState = 196573321;
                        }
                        if (more != 0) {
                            state = -826922365;
                            continue;
                        }
                        state = wordState;
                        continue;
                    }
                case -625567707:
                    // This is the only case that returns normally and leaves the loop.
                    return;
                case 172635213:
                    {
                        int len = target.length;
                        int negCount = 0 - tailCount;
                        // Reads the key at len - tailCount. A comparison with NaN is never true,
                        // so the test below fails and the next state is always -34715366.
                        double value = (byte) keyBytes[(len ^ negCount) + (len & negCount) * 2];
                        if ((value < Double.NaN ? -1 : value == Double.NaN ? 0 : 1) <= -1) {
                            state = 196573321;
                        } else {
                            state = -34715366;
                        }
                        tailIndex = tailCount;
                        continue;
                    }
                case 614184219:
                    {
                        int len = target.length;
                        int negIndex = 0 - tailIndex;
                        int combined = BitOps.mixBits(negIndex, len);
                        int len2 = target.length;
                        // Reads target at len - tailIndex, and keyByte below comes from the key at
                        // the same offset. For six bytes with tailIndex 2 that is index 4.
                        byte targetByte = target[(len2 ^ negIndex) + (len2 & negIndex) * 2];
                        int len3 = target.length;
                        int posIndex = 0 - negIndex;
                        byte keyByte = keyBytes[(~posIndex & len3) * 2 - (len3 ^ posIndex)];
                        // Again a + b - 2(a & b) is XOR, so the new byte is the key byte XOR the
                        // target byte. The write position comes from ViewHelpers.offsetDifference.
                        target[ViewHelpers.offsetDifference(len & 2 | combined, negIndex * 3)] = (byte) ((byte) ((byte) keyByte + (byte) targetByte)
                                - (byte) ((byte) 2 * (byte) (keyByte & targetByte)));
                        // The two constants have no bits in common and sum to -1, so this equals
                        // tailIndex - 1.
                        tailCount = (0xebda5001 | tailIndex) + (0x1425affe | tailIndex);
                        long current = tailIndex;
                        long limit = 2;
                        // Ends the tail loop after tailIndex 1. For six bytes the tail covers
                        // tailIndex 2 and then 1, which are offsets 4 and 5.
                        int below = (current < limit ? -1 : current == limit ? 0 : 1) >>> 31 & 1;
                        if (below != 0) {
                            state = 196573321;
                        }
                        if (below != 0) {
                            break;
                        }
                        continue;
                    }
                case 835516413:
                    {
                        int len = data.length;
                        // remainder equals len % 4, and the test checks len - len % 4 <= 0, so
                        // empty arrays and arrays shorter than four bytes skip the word loop.
                        int remainder = 0 - (0 - data.length % 4);
                        if ((len ^ remainder) - (~len & remainder) * 2 <= 0) {
                            hasWords = 0;
                        }
                        if (hasWords != 0) {
                            wordState = 196573321;
                        }
                        if (hasWords != 0) {
                            state = -826922365;
                        } else {
                            state = wordState;
                        }
                        keyBytes = key;
                        target = source;
                        wordIndex = 0;
                        continue;
                    }
                case 1888416065:
                    {
                        // tailCount is the number of bytes after the last full word, and zero
                        // means there is no tail.
                        tailCount = target.length % 4;
                        long current = tailCount;
                        long limit = 1;
                        int below = (current < limit ? -1 : current == limit ? 0 : 1) >>> 31 & 1;
                        if (below != 0) {
                            state = 196573321;
                        }
                        if (below != 0) {
                            break;
                        }
                        continue;
                    }
                default:
                    // A selector with no matching case moves to state 196573321 instead of leaving
                    // the loop.
                    state = 196573321;
                    continue;
            }
            // Reached only through a break, so those cases continue from -518432968 whatever state
            // they assigned.
            state = -518432968;
        }
    }
}
