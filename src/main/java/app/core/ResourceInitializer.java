/*
 * Initializer whose initialize, like the static block, runs decodeBytes over a byte array with a
 * key and interns the UTF-8 text. decodeBytes loops over a state value: each pass mixes the state
 * into a case label, and each case does one step and picks the next state. The steps cover setup,
 * each whole 4-byte word of the data, and the one to three bytes after the last whole word.
 */
package app.core;

import android.content.Context;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class ResourceInitializer extends BaseInitializer {
    static {
        byte[] textBytes = {};
        decodeBytes(textBytes, new byte[]{});
        Charset charset = StandardCharsets.UTF_8;
        new String(textBytes, charset).intern();
    }

    // Transforms data in place using key; the control flow is flattened into a state machine.
    public static void decodeBytes(byte[] data, byte[] key) {
        // data and key are used directly rather than copied: dataBuf and keyBuf are the caller's
        // arrays, and one case writes into keyBuf, so callers see both arrays change.
        byte[] source = data;
        byte[] keyBuf = null;
        // state does not pick a case directly; the mixing lines below turn it into a label, so any
        // new state constant must be chosen by its mixed result.
        int state = -1003175592;
        // remainder, tail and offset carry progress between passes: offset walks the whole words,
        // remainder counts the trailing bytes, and tail marks the trailing byte being handled.
        int remainder = 0;
        int tail = 0;
        int offset = 0;
        byte[] dataBuf = null;
        while (true) {
            int mixed = (state & 0x1000000) * (state | 0x1000000) + (state & 0xfeffffff) * (~state & 0x1000000);
            int shifted = state >>> 8;
            int masked = ~((~shifted | 0xbeb383ec | mixed) - (shifted & 0xbeb383ec | mixed));
            int folded = -1171264002 - (masked & 2 | -130029571 - masked);
            switch (0xbdd888e4 ^ ~folded + (folded | 1) * 2) {
                case -1922532006:
                    {
                        int length = dataBuf.length;
                        int negRemainder = 0 - remainder;
                        double probe = (byte) keyBuf[IndexArith.combine(length & 2 | BitArith.mix(negRemainder, length), negRemainder * 3)];
                        if ((probe < Double.NaN ? -1 : probe == Double.NaN ? 0 : 1) <= -1) {
                            state = -1671996003;
                        } else {
                            state = 935800592;
                        }
                        // tail takes the current remainder before the next pass.
                        tail = remainder;
                        continue;
                    }
                case -1486048729:
                    {
                        int length = data.length;
                        int wordRemainder = 0 - (0 - data.length % 4);
                        int hasWords;
                        // This reduces to length - length % 4 > 0, so it tests for at least one
                        // whole word: length 6 gives 4, so words are processed, while length 3
                        // gives 0.
                        if ((length & ~wordRemainder) - (~length & wordRemainder) <= 0) {
                            hasWords = 0;
                        } else {
                            hasWords = 1;
                        }
                        state = hasWords != 0 ? -1515449616 : 935800592;
                        if (hasWords == 0) {
                            state = -10521562;
                        }
                        // From here on, the caller's arrays are reached through keyBuf and
                        // dataBuf, and word processing starts at offset 0.
                        keyBuf = key;
                        dataBuf = source;
                        offset = 0;
                        continue;
                    }
                case -497756741:
                    {
                        int length = dataBuf.length;
                        int negTail = 0 - tail;
                        // Both index expressions reduce to length - tail, so current and other are
                        // the same key byte. The store then doubles that byte and keeps the low 8
                        // bits, so 0x41 becomes 0x82.
                        int index = (length | negTail) * 2 - (length ^ negTail);
                        byte current = keyBuf[index];
                        int otherLength = dataBuf.length;
                        byte other = keyBuf[(negTail | otherLength) - (0x45569591 & ~negTail & otherLength) + ((negTail | 0x45569591) & otherLength)];
                        keyBuf[index] = (byte) ((byte) ((byte) (other ^ ~current) + (byte) ((byte) 2 * (byte) (other | current))) + (byte) 1);
                        break;
                    }
                case 256719606:
                    {
                        // With offset a multiple of 4, pos3, pos2 and pos1 reduce to offset + 3,
                        // offset + 2 and offset + 1, so each pass touches the four bytes of one
                        // word.
                        int pos3 = offset - 1 - (offset | 0xfffffffc);
                        // The key bytes at the four positions build keyWord, the data bytes build
                        // dataWord, and ByteArith.blend combines the two.
                        byte keyTop = (byte) keyBuf[pos3];
                        int keyTopShifted = (keyTop & 0x1000000) * (keyTop | 0x1000000) + (keyTop & 0xfeffffff) * (~keyTop & 0x1000000);
                        int offsetPlusTwo = offset + 2;
                        int pos2 = offsetPlusTwo - (offset & 2);
                        int keyByte2 = keyBuf[pos2] & 0xff;
                        int keyPart2 = keyByte2 * (~keyByte2 & 0x10000);
                        int keyHigh = WordArith.merge(keyPart2, keyTopShifted, 1, -1 - keyPart2 | -1 - keyTopShifted);
                        int pos1 = offsetPlusTwo + (-1 - offset | 0xfffffffe);
                        int keyByte1 = keyBuf[pos1] & 0xff;
                        int keyPart1 = keyByte1 * (~keyByte1 & 0x100);
                        int keyUpper = keyPart1 - 1 - (~keyHigh | keyPart1);
                        int keyByte0 = keyBuf[offset] & 0xff;
                        int keyWord = ~((keyByte0 | (~keyUpper | 0xd2faa664)) - (keyUpper & 0xd2faa664 | keyByte0));
                        byte dataTop = (byte) dataBuf[pos3];
                        int dataTopShifted = (dataTop & 0x1000000) * (dataTop | 0x1000000) + (dataTop & 0xfeffffff) * (~dataTop & 0x1000000);
                        int dataByte2 = dataBuf[pos2] & 0xff;
                        int dataPart2 = dataByte2 * (~dataByte2 & 0x10000);
                        int dataByte1 = dataBuf[pos1] & 0xff;
                        int dataPart1 = dataByte1 * (~dataByte1 & 0x100);
                        int dataByte0 = dataBuf[offset] & 0xff;
                        double keyProbe = keyWord;
                        int shiftedKey = keyWord << ((keyProbe < Double.NaN ? -1 : keyProbe == Double.NaN ? 0 : 1) >>> 31);
                        int partialA = -659933419 - (1983400305 - dataTopShifted | dataTopShifted & 2);
                        int partialB = (partialA ^ ~dataPart2) + (partialA | dataPart2) * 2 + 1;
                        int partialC = (partialB ^ dataByte0) + (partialB & dataByte0) * 2;
                        int dataWord = (partialC | dataPart1) - (0x8249843b & ~dataPart1 & partialC) + ((dataPart1 | 0x8249843b) & partialC);
                        int result = ByteArith.blend(shiftedKey | dataWord, shiftedKey, dataWord);
                        // The result overwrites the data word in place, with its lowest byte at
                        // offset and its highest at pos3.
                        dataBuf[offset] = (byte) result;
                        dataBuf[pos1] = (byte) (result >>> 8);
                        dataBuf[pos2] = (byte) (result >>> 16);
                        dataBuf[pos3] = (byte) (result >>> 24);
                        // This adds 4 to offset. Words continue while offset is below length -
                        // length % 4: length 10 gives a limit of 8, so offsets 0 and 4 are
                        // processed and bytes 8 and 9 are left over.
                        offset = (offset ^ 4) + (offset & 4) * 2;
                        int length = dataBuf.length;
                        int negRemainder = 0 - dataBuf.length % 4;
                        long offsetLong = offset;
                        long limit = (length | negRemainder) * 2 - (length ^ negRemainder);
                        int inRange = (offsetLong < limit ? -1 : offsetLong == limit ? 0 : 1) >>> 31 & 1;
                        if (inRange != 0) {
                            state = -1515449616;
                        } else {
                            state = 935800592;
                        }
                        if (inRange != 0) {
                            continue;
                        }
                        state = -10521562;
                        continue;
                    }
                case 1429728656:
                    {
                        // remainder is the number of bytes after the last whole word, from 0 to 3,
                        // and the next state depends on whether it is 0.
                        remainder = dataBuf.length % 4;
                        long remainderLong = remainder;
                        long one = 1;
                        int belowOne = 1 & (remainderLong < one ? -1 : remainderLong == one ? 0 : 1) >>> 31;
                        if (belowOne != 0) {
                            state = -1216566512;
                        } else {
                            state = 935800592;
                        }
                        if (belowOne != 0) {
                            continue;
                        }
                        state = -1058029970;
                        continue;
                    }
                // The only return from the loop.
                case 1870596681:
                    return;
                case 1879000533:
                    {
                        int length = dataBuf.length;
                        int negTail = 0 - tail;
                        // All three indexes reduce to length - tail, so tail 2 with length 10
                        // gives index 8. The stored byte reduces to keyByte XOR dataByte, because
                        // ~k + 2 * (k | 1) equals k ^ 1 and the trailing ^ 1 cancels it.
                        int tailIndex = 0 - negTail;
                        int tailOrLength = tailIndex | length;
                        int otherLength = dataBuf.length;
                        byte dataByte = dataBuf[(tailIndex ^ otherLength) - (~otherLength & tailIndex) * 2];
                        int thirdLength = dataBuf.length;
                        byte keyByte = keyBuf[(negTail | thirdLength) * 2 - (thirdLength ^ negTail)];
                        dataBuf[tailOrLength - tailIndex * 2 + (length ^ tailIndex ^ tailOrLength)] = (byte) ((byte) ~keyByte
                                + (byte) ((byte) 2 * (byte) (keyByte | 1)) ^ dataByte ^ 1);
                        // remainder becomes tail - 1, and the next state depends on whether tail
                        // is below 2, meaning this step handled index length - 1.
                        remainder = ~tail + tail * 2;
                        long tailLong = tail;
                        long two = 2;
                        int belowTwo = 1 & (tailLong < two ? -1 : tailLong == two ? 0 : 1) >>> 31;
                        if (belowTwo != 0) {
                            state = -1216566512;
                        } else {
                            state = 935800592;
                        }
                        if (belowTwo != 0) {
                            continue;
                        }
                        state = -1058029970;
                        continue;
                    }
                default:
                    break;
            }
            // Cases that break, and any state with no matching case, continue from here with state
            // 935800592.
            state = 935800592;
        }
    }

    public ResourceInitializer(Config config) {
        super(config);
    }

    @Override
    public final void initialize(Context context) {
        byte[] textBytes = {};
        decodeBytes(textBytes, new byte[]{});
        Charset charset = StandardCharsets.UTF_8;
        new String(textBytes, charset).intern();
    }
}
