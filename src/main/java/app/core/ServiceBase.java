/*
 * A BaseRequest subclass that keeps a ContextHolder and an AppCore for subclasses. Both the static
 * initializer and the constructor build strings by running scrambleBytes over byte arrays and
 * turning the result into interned UTF-8 strings. One of these strings goes to
 * ParamChecks.checkNotNull along with contextHolder before the fields are set. scrambleBytes
 * rewrites its first array in place, using its second array as a key.
 */
package app.core;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public abstract class ServiceBase extends BaseRequest {
    public final ContextHolder service;
    public final AppCore repository;

    static {
        byte[] bytes = {};
        scrambleBytes(bytes, new byte[]{});
        Charset charset = StandardCharsets.UTF_8;
        new String(bytes, charset).intern();
    }

    public ServiceBase(Config config, ContextHolder contextHolder, AppCore appCore) {
        super(config);
        byte[] bytes = {};
        scrambleBytes(bytes, new byte[]{});
        Charset charset = StandardCharsets.UTF_8;
        new String(bytes, charset).intern();
        byte[] nameBytes = {};
        scrambleBytes(nameBytes, new byte[]{});
        // contextHolder goes to ParamChecks.checkNotNull together with a label string built by
        // scrambleBytes. This happens before contextHolder is stored in service.
        ParamChecks.checkNotNull(new String(nameBytes, charset).intern(), contextHolder);
        byte[] extraBytes = {};
        scrambleBytes(extraBytes, new byte[]{});
        new String(extraBytes, charset).intern();
        this.service = contextHolder;
        this.repository = appCore;
    }

    /**
     * Runs as a state machine: each pass mixes state into a selector, and the switch runs the
     * matching case, which sets state for the next pass. src is both input and output (output =
     * input), so the bytes are changed in place, and dst serves as key and can itself be altered.
     * Full 4-byte words are processed first, then the leftover bytes. Only the case that returns
     * ends the loop. Unmatched selectors, and a case that ends in break, fall through to the reset
     * of state after the switch.
     */
    public static void scrambleBytes(byte[] src, byte[] dst) {
        byte[] input = src;
        byte[] key = null;
        int state = -1003175592;
        int tail = 0;
        int tailIndex = 0;
        int offset = 0;
        byte[] output = null;
        while (true) {
            // Each pass derives the selector only from state, so the sequence of cases is fixed by
            // the state constants the cases assign.
            int masked = (state & 0x1000000) * (state | 0x1000000) + (state & 0xfeffffff) * (~state & 0x1000000);
            int shifted = state >>> 8;
            int mixed = ~((~shifted | 0xbeb383ec | masked) - (shifted & 0xbeb383ec | masked));
            int selector = -1171264002 - (mixed & 2 | -130029571 - mixed);
            // the state value is decoded into the next step to run
            switch (0xbdd888e4 ^ ~selector + (selector | 1) * 2) {
                case -1922532006:
                    {
                        int length = output.length;
                        int negTail = 0 - tail;
                        // Any comparison with Double.NaN is false in Java, so this expression is
                        // always 1. The test below therefore never picks the first branch, and
                        // state is always set to 935800592.
                        double d = (byte) key[IndexMath.combine(length & 2 | BitOps.merge(negTail, length), negTail * 3)];
                        if ((d < Double.NaN ? -1 : d == Double.NaN ? 0 : 1) <= -1) {
                            state = -1671996003;
                        } else {
                            state = 935800592;
                        }
                        // tailIndex starts at the number of leftover bytes and is counted down as
                        // the tail cases run.
                        tailIndex = tail;
                        continue;
                    }
                case -1486048729:
                    {
                        // This setup case points key at dst and output at src and starts at offset
                        // 0. (length & ~r) - (~length & r) equals length - r, where r = length %
                        // 4, so hasWords is set only when at least one full word exists; for
                        // example, a length of 6 gives 6 - 2 = 4 and hasWords 1.
                        int length = src.length;
                        int remainder = 0 - (0 - src.length % 4);
                        int hasWords;
                        if ((length & ~remainder) - (~length & remainder) <= 0) {
                            hasWords = 0;
                        } else {
                            hasWords = 1;
                        }
                        state = hasWords != 0 ? -1515449616 : 935800592;
                        if (hasWords == 0) {
                            state = -10521562;
                        }
                        key = dst;
                        output = input;
                        offset = 0;
                        continue;
                    }
                case -497756741:
                    {
                        int length = output.length;
                        int negIndex = 0 - tailIndex;
                        // This reduces to length - tailIndex. The second index below reduces to
                        // the same value, so both reads get the same key byte b. The result works
                        // out to (b ^ ~b) + 2b + 1 = -1 + 2b + 1 = 2b, stored back as a byte.
                        int position = (length | negIndex) * 2 - (length ^ negIndex);
                        byte b = key[position];
                        int length1 = output.length;
                        byte b1 = key[(negIndex | length1) - (0x45569591 & ~negIndex & length1) + ((negIndex | 0x45569591) & length1)];
                        key[position] = (byte) ((byte) ((byte) (b1 ^ ~b) + (byte) ((byte) 2 * (byte) (b1 | b))) + (byte) 1);
                        break;
                    }
                case 256719606:
                    {
                        // offset is always a multiple of 4 here, because it starts at 0 and rises
                        // by 4. So pos3 = offset + 3, pos2 = offset + 2 and pos1 = offset + 1; for
                        // example, offset 8 gives 11, 10 and 9.
                        int pos3 = offset - 1 - (offset | 0xfffffffc);
                        byte keyByte3 = (byte) key[pos3];
                        int keyPart3 = (keyByte3 & 0x1000000) * (keyByte3 | 0x1000000) + (keyByte3 & 0xfeffffff) * (~keyByte3 & 0x1000000);
                        int offsetPlus2 = offset + 2;
                        int pos2 = offsetPlus2 - (offset & 2);
                        int keyByte2 = key[pos2] & 0xff;
                        int keyPart2 = keyByte2 * (~keyByte2 & 0x10000);
                        int keyWord = AppUtils.mixBits(keyPart2, keyPart3, 1, -1 - keyPart2 | -1 - keyPart3);
                        int pos1 = offsetPlus2 + (-1 - offset | 0xfffffffe);
                        int keyByte1 = key[pos1] & 0xff;
                        int keyPart1 = keyByte1 * (~keyByte1 & 0x100);
                        int keyWord1 = keyPart1 - 1 - (~keyWord | keyPart1);
                        int keyByte0 = key[offset] & 0xff;
                        // The four key bytes at offset..offset+3 are combined into one word via
                        // AppUtils.mixBits. The four data bytes at the same positions are combined
                        // the same way below.
                        int keyValue = ~((keyByte0 | (~keyWord1 | 0xd2faa664)) - (keyWord1 & 0xd2faa664 | keyByte0));
                        byte dataByte3 = (byte) output[pos3];
                        int dataPart3 = (dataByte3 & 0x1000000) * (dataByte3 | 0x1000000) + (dataByte3 & 0xfeffffff) * (~dataByte3 & 0x1000000);
                        int dataByte2 = output[pos2] & 0xff;
                        int dataPart2 = dataByte2 * (~dataByte2 & 0x10000);
                        int dataByte1 = output[pos1] & 0xff;
                        int dataPart1 = dataByte1 * (~dataByte1 & 0x100);
                        int dataByte0 = output[offset] & 0xff;
                        double d = keyValue;
                        // The NaN comparison is always 1, and 1 >>> 31 is 0, so shiftedKey equals
                        // keyValue.
                        int shiftedKey = keyValue << ((d < Double.NaN ? -1 : d == Double.NaN ? 0 : 1) >>> 31);
                        int dataWord = -659933419 - (1983400305 - dataPart3 | dataPart3 & 2);
                        int dataWord1 = (dataWord ^ ~dataPart2) + (dataWord | dataPart2) * 2 + 1;
                        int dataWord2 = (dataWord1 ^ dataByte0) + (dataWord1 & dataByte0) * 2;
                        int dataWord3 = (dataWord2 | dataPart1) - (0x8249843b & ~dataPart1 & dataWord2) + ((dataPart1 | 0x8249843b) & dataWord2);
                        // The key word and data word are merged by AttributeResolver.mixWord, and
                        // the result is written back lowest byte first over the same four
                        // positions.
                        int result = AttributeResolver.mixWord(shiftedKey | dataWord3, shiftedKey, dataWord3);
                        output[offset] = (byte) result;
                        output[pos1] = (byte) (result >>> 8);
                        output[pos2] = (byte) (result >>> 16);
                        output[pos3] = (byte) (result >>> 24);
                        // For a multiple of 4, (offset ^ 4) + (offset & 4) * 2 equals offset + 4.
                        // Words continue while offset is below length - length % 4; for example, a
                        // length of 10 processes offsets 0 and 4 and stops at 8.
                        offset = (offset ^ 4) + (offset & 4) * 2;
                        int length = output.length;
                        int negRemainder = 0 - output.length % 4;
                        long l = offset;
                        long l1 = (length | negRemainder) * 2 - (length ^ negRemainder);
                        int more = (l < l1 ? -1 : l == l1 ? 0 : 1) >>> 31 & 1;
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
                        // The leftover count is length % 4. A count below 1 picks one successor
                        // state, and any other count picks another.
                        tail = output.length % 4;
                        long l = tail;
                        long l1 = 1;
                        int belowOne = 1 & (l < l1 ? -1 : l == l1 ? 0 : 1) >>> 31;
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
                case 1870596681:
                    return;
                case 1879000533:
                    {
                        int length = output.length;
                        int negIndex = 0 - tailIndex;
                        // Both the read index and the write index below reduce to length -
                        // tailIndex, so one leftover byte is updated in place, mixed with the key
                        // byte at the same position.
                        int index = 0 - negIndex;
                        int combined = index | length;
                        int length1 = output.length;
                        byte b = output[(index ^ length1) - (~length1 & index) * 2];
                        int length2 = output.length;
                        byte b1 = key[(negIndex | length2) * 2 - (length2 ^ negIndex)];
                        output[combined - index * 2 + (length ^ index ^ combined)] = (byte) ((byte) ~b1
                                + (byte) ((byte) 2 * (byte) (b1 | 1)) ^ b ^ 1);
                        // ~t + 2t equals t - 1, so the count drops by one. Leftover bytes are
                        // visited from length - tail up to length - 1; for example, with length 7
                        // and 3 leftovers, positions 4, 5 and 6 are visited.
                        tail = ~tailIndex + tailIndex * 2;
                        long l = tailIndex;
                        long l1 = 2;
                        // The tail stops once the index just handled is below 2, that is, after
                        // position length - 1 has been done.
                        int belowTwo = 1 & (l < l1 ? -1 : l == l1 ? 0 : 1) >>> 31;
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
            state = 935800592;
        }
    }
}
