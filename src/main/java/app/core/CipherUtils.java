/*
 * Transforms data in place against key, which is read at the same indices as data, so key must be
 * at least as long as data. Whole four-byte groups of data are combined with key words through
 * WordMath.mix and written back, and each trailing byte past the last full group is XORed with the
 * key byte at the same index. transform drives this through an int state that every loop pass maps
 * to a switch selector, and each case does one step and then picks the next state. The static
 * initialized flag and lock are shared publicly but transform never touches them.
 */
package app.core;

import java.util.concurrent.locks.ReentrantLock;

public abstract class CipherUtils {
    public static boolean initialized;
    public static final ReentrantLock lock = new ReentrantLock();

    /**
     * Rewrites data in place from key, four bytes at a time first and then the
     * trailing bytes. Control flow runs through a flattened state machine.
     */
    public static void transform(byte[] data, byte[] key) {
        // source is the same array as data, so every write through buffer lands in the caller's
        // array. keyData and buffer stay null until the setup case assigns them, and every other
        // case that reads them depends on that case having run first.
        byte[] source = data;
        byte[] keyData = null;
        // state picks the next case. offset walks the word region in steps of four, tailCount
        // holds how many trailing bytes remain, and tailIndex is the one being handled.
        int state = -1003175592;
        int tailCount = 0;
        int tailIndex = 0;
        int offset = 0;
        byte[] buffer = null;

        while (true) {
            // (state & 0x1000000) * (state | 0x1000000) + (state & 0xfeffffff) * (~state &
            // 0x1000000) equals state << 24 whether bit 24 is set or not. It is then folded with
            // state >>> 8 into the switch selector.
            int high = (state & 0x1000000) * (state | 0x1000000) + (state & 0xfeffffff) * (~state & 0x1000000);
            int shifted = state >>> 8;
            int rotated = ~((~shifted | 0xbeb383ec | high) - (shifted & 0xbeb383ec | high));
            int mixed = -1171264002 - (rotated & 2 | -130029571 - rotated);

            switch (0xbdd888e4 ^ ~mixed + (mixed | 1) * 2) {
                case -1922532006:
                    {
                        // Copies tailCount into tailIndex for the next trailing-byte pass. Any
                        // comparison with NaN is false, so the ternary yields 1 and the else
                        // branch always sets the state.
                        int length = buffer.length;
                        int negTail = 0 - tailCount;
                        double probe = (byte) keyData[IndexMath.combine(length & 2 | MaskMath.merge(negTail, length), negTail * 3)];
                        if ((probe < Double.NaN ? -1 : probe == Double.NaN ? 0 : 1) <= -1) {
                            state = -1671996003;
                        } else {
                            state = 935800592;
                        }
                        tailIndex = tailCount;
                        continue;
                    }

                case -1486048729:
                    {
                        // Setup step. remainder is data.length % 4, and (length & ~remainder) -
                        // (~length & remainder) equals length - remainder, so hasWords is 1 only
                        // when data holds at least one full group of four; for length 3 or an
                        // empty array it is 0.
                        int length = data.length;
                        int remainder = 0 - (0 - data.length % 4);
                        int hasWords;
                        if ((length & ~remainder) - (~length & remainder) <= 0) {
                            hasWords = 0;
                        } else {
                            hasWords = 1;
                        }
                        state = hasWords != 0 ? -1515449616 : 935800592;
                        // With no whole groups, this later assignment replaces the state chosen
                        // just above.
                        if (hasWords == 0) {
                            state = -10521562;
                        }
                        // Binds the working arrays and starts the word walk at index 0.
                        keyData = key;
                        buffer = source;
                        offset = 0;
                        continue;
                    }

                case -497756741:
                    {
                        // Both reads resolve to index buffer.length - tailIndex, since (a | b) * 2
                        // - (a ^ b) and the second index expression each equal a + b. With other
                        // equal to current, the stored value reduces to (byte) (2 * current), so
                        // this case rewrites the caller's key.
                        int length = buffer.length;
                        int negIndex = 0 - tailIndex;
                        int index = (length | negIndex) * 2 - (length ^ negIndex);
                        byte current = keyData[index];
                        int lengthAgain = buffer.length;
                        byte other = keyData[(negIndex | lengthAgain) - (0x45569591 & ~negIndex & lengthAgain) + ((negIndex | 0x45569591) & lengthAgain)];
                        keyData[index] = (byte) ((byte) ((byte) (other ^ ~current) + (byte) ((byte) 2 * (byte) (other | current))) + (byte) 1);
                        break;
                    }

                case 256719606:
                    {
                        // Because offset is a multiple of four, top is offset + 3, third is offset
                        // + 2 and second is offset + 1; for offset 8 they are 11, 10 and 9.
                        int top = offset - 1 - (offset | 0xfffffffc);
                        byte keyTop = (byte) keyData[top];
                        // keyHigh is keyTop << 24 by the same multiply trick as the loop head.
                        // Multiplying a value in 0..255 by (~b & 0x10000) or (~b & 0x100) shifts
                        // it left by 16 or 8, since those bits are always clear in it.
                        int keyHigh = (keyTop & 0x1000000) * (keyTop | 0x1000000) + (keyTop & 0xfeffffff) * (~keyTop & 0x1000000);
                        int offsetPlusTwo = offset + 2;
                        int third = offsetPlusTwo - (offset & 2);
                        int keyThird = keyData[third] & 0xff;
                        int keyThirdShifted = keyThird * (~keyThird & 0x10000);
                        int keyUpper = ByteMath.join(keyThirdShifted, keyHigh, 1, -1 - keyThirdShifted | -1 - keyHigh);
                        int second = offsetPlusTwo + (-1 - offset | 0xfffffffe);
                        int keySecond = keyData[second] & 0xff;
                        int keySecondShifted = keySecond * (~keySecond & 0x100);
                        int keyUpperThree = keySecondShifted - 1 - (~keyUpper | keySecondShifted);
                        int keyFirst = keyData[offset] & 0xff;
                        int keyWord = ~((keyFirst | (~keyUpperThree | 0xd2faa664)) - (keyUpperThree & 0xd2faa664 | keyFirst));
                        byte dataTop = (byte) buffer[top];
                        int dataHigh = (dataTop & 0x1000000) * (dataTop | 0x1000000) + (dataTop & 0xfeffffff) * (~dataTop & 0x1000000);
                        int dataThird = buffer[third] & 0xff;
                        int dataThirdShifted = dataThird * (~dataThird & 0x10000);
                        int dataSecond = buffer[second] & 0xff;
                        int dataSecondShifted = dataSecond * (~dataSecond & 0x100);
                        int dataFirst = buffer[offset] & 0xff;
                        // Comparing with NaN always gives false, so the ternary is 1, 1 >>> 31 is
                        // 0, and keyOperand equals keyWord.
                        double keyValue = keyWord;
                        int keyOperand = keyWord << ((keyValue < Double.NaN ? -1 : keyValue == Double.NaN ? 0 : 1) >>> 31);
                        int partial = -659933419 - (1983400305 - dataHigh | dataHigh & 2);
                        int withThird = (partial ^ ~dataThirdShifted) + (partial | dataThirdShifted) * 2 + 1;
                        int withFirst = (withThird ^ dataFirst) + (withThird & dataFirst) * 2;
                        int dataWord = (withFirst | dataSecondShifted) - (0x8249843b & ~dataSecondShifted & withFirst) + ((dataSecondShifted | 0x8249843b) & withFirst);
                        int result = WordMath.mix(keyOperand | dataWord, keyOperand, dataWord);
                        // The mixed word goes back in little-endian order, with the low byte at
                        // offset and bits 24 to 31 at offset + 3.
                        buffer[offset] = (byte) result;
                        buffer[second] = (byte) (result >>> 8);
                        buffer[third] = (byte) (result >>> 16);
                        buffer[top] = (byte) (result >>> 24);
                        // (offset ^ 4) + (offset & 4) * 2 is offset + 4, and limit is length -
                        // length % 4. For length 10 the words start at 0 and 4, and the walk stops
                        // once offset reaches 8.
                        offset = (offset ^ 4) + (offset & 4) * 2;
                        int length = buffer.length;
                        int negRemainder = 0 - buffer.length % 4;
                        long position = offset;
                        long limit = (length | negRemainder) * 2 - (length ^ negRemainder);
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

                case 1429728656:
                    {
                        // tailCount counts the bytes outside the word region. done is 1 when that
                        // count is below 1, so a length that is a multiple of four skips the
                        // trailing-byte cases.
                        tailCount = buffer.length % 4;
                        long count = tailCount;
                        long one = 1;
                        int done = 1 & (count < one ? -1 : count == one ? 0 : 1) >>> 31;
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

                case 1870596681:
                    // Termination
                    return;

                case 1879000533:
                    {
                        // Handles trailing byte buffer.length - tailIndex; the read, key and write
                        // indices all reduce to that value. Since ~k + 2 * (k | 1) equals k ^ 1,
                        // the stored byte is key ^ current: key 0x05 with data 0x30 gives 0x35.
                        int length = buffer.length;
                        int negIndex = 0 - tailIndex;
                        int index = 0 - negIndex;
                        int indexOrLength = index | length;
                        int lengthAgain = buffer.length;
                        byte current = buffer[(index ^ lengthAgain) - (~lengthAgain & index) * 2];
                        int lengthThird = buffer.length;
                        byte keyByte = keyData[(negIndex | lengthThird) * 2 - (lengthThird ^ negIndex)];
                        buffer[indexOrLength - index * 2 + (length ^ index ^ indexOrLength)] = (byte) ((byte) ~keyByte
                                + (byte) ((byte) 2 * (byte) (keyByte | 1)) ^ current ^ 1);
                        // ~tailIndex + tailIndex * 2 is tailIndex - 1, and finished tests whether
                        // the old tailIndex is below 2. For length 7, bytes 4, 5 and 6 are handled
                        // in that order, and the pass at 6 is the last.
                        tailCount = ~tailIndex + tailIndex * 2;
                        long position = tailIndex;
                        long two = 2;
                        int finished = 1 & (position < two ? -1 : position == two ? 0 : 1) >>> 31;
                        if (finished != 0) {
                            state = -1216566512;
                        } else {
                            state = 935800592;
                        }
                        if (finished != 0) {
                            continue;
                        }
                        state = -1058029970;
                        continue;
                    }

                default:
                    break;
            }
            // A break or an unmatched selector resets the state here before the next pass.
            state = 935800592;
        }
    }
}
