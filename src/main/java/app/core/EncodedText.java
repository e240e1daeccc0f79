/*
 * Stores a string and hands it to EncodedTextBase, but first runs an argument check on it. The
 * check gets its first argument by running a fixed byte array through decode with a fixed key. The
 * bytes are then read as UTF-8 and interned, and passed to ArgumentChecks.checkNotNull along with
 * the string. getText returns the stored string unchanged.
 */
package app.core;

import java.nio.charset.StandardCharsets;

public final class EncodedText extends EncodedTextBase {
    public final String text;

    public EncodedText(String str) {
        super(checkText(str));
        this.text = str;
    }

    // Runs the argument check on str before the superclass constructor.
    private static String checkText(String str) {
        // Both arrays are built fresh on each call, because decode rewrites data in place.
        byte[] encoded = {-47, 102, -54, 49, 64, -9};
        byte[] key = {-57, 53, 25, -28, 47, -103, -94, -96};
        decode(encoded, key);
        ArgumentChecks.checkNotNull(new String(encoded, StandardCharsets.UTF_8).intern(), str);
        return str;
    }

    // Decodes data in place: whole four-byte words first, then the trailing bytes one by one.
    private static void decode(byte[] data, byte[] key) {
        // The do-while runs its body at least once. Each pass packs data[pos..pos+3] into an int,
        // lowest byte first, and builds a key word from key[pos..pos+3] the same way. It XORs the
        // two, transforms the result further, and writes it back in the same byte order. The key
        // must reach every index used.
        int pos = 0;
        do {
            int index3 = pos - 1 - (pos | 0xfffffffc);
            byte keyByte3 = (byte) key[index3];
            int keyHigh = (keyByte3 & 0x1000000) * (keyByte3 | 0x1000000) + (keyByte3 & 0xfeffffff) * (~keyByte3 & 0x1000000);
            // Since -1 | x is always -1, index2 is pos + 2. index3 works out to pos + 3 for the
            // word-aligned pos values used here.
            int index2 = pos + 3 + (-1 - pos | 0xfffffffd);
            int keyByte2 = key[index2] & 0xff;
            int keyMid = keyByte2 * (~keyByte2 & 0x10000);
            int keyUpper = ~((keyHigh | (~keyMid | 0x45bca602)) - (keyMid & 0x45bca602 | keyHigh));
            int index1 = IndexArithmetic.combine(0x29123d34 & pos, pos, 1, 0x29123d35 & pos);
            int keyByte1 = key[index1] & 0xff;
            int keyPartial = (keyByte1 * (~keyByte1 & 0x100) & ~keyUpper) + keyUpper;
            int keyWord = keyPartial - 1 - (~(key[pos] & 0xff) | keyPartial);
            byte dataByte3 = (byte) data[index3];
            int dataHigh = (dataByte3 & 0x1000000) * (dataByte3 | 0x1000000) + (dataByte3 & 0xfeffffff) * (~dataByte3 & 0x1000000);
            int dataByte2 = data[index2] & 0xff;
            int dataMid = dataByte2 * (~dataByte2 & 0x10000);
            int dataUpper = ~((0xe56f6087 | ~dataMid | dataHigh) - (dataMid & 0xe56f6087 | dataHigh));
            int dataByte1 = data[index1] & 0xff;
            int dataLow = dataByte1 * (~dataByte1 & 0x100);
            int dataByte0 = data[pos] & 0xff;
            int dataWord = (dataLow + dataUpper - (dataLow & dataUpper) & ~dataByte0) + dataByte0;
            double keyValue = keyWord;
            // Comparisons against NaN are never true, so the shift amount is always 0.
            int shiftedKey = keyWord << ((keyValue < Double.NaN ? -1 : keyValue == Double.NaN ? 0 : 1) >>> 31);
            int mixed = shiftedKey + dataWord - (shiftedKey & dataWord) * 2;
            int result = 659933421 - (mixed & 2 | -1983400303 - mixed);
            data[pos] = (byte) result;
            data[index1] = (byte) (result >>> 8);
            data[index2] = (byte) (result >>> 16);
            data[index3] = (byte) (result >>> 24);
            // pos advances by four: 0 becomes 4, and 4 becomes (0) + 8 = 8.
            pos = (pos ^ 4) + (pos & 4) * 2;
        } while (pos < data.length - data.length % 4);

        // fromEnd counts the leftover bytes. Each one is handled at position length - fromEnd.
        int fromEnd = data.length % 4;
        if (fromEnd < 1) {
            return;
        }
        while (true) {
            int length = data.length;
            int negOffset = 0 - fromEnd;
            double keyValue = (byte) key[(length ^ negOffset) + (length & negOffset) * 2];
            // Comparisons against NaN are never true, so this branch does not run.
            if ((keyValue < Double.NaN ? -1 : keyValue == Double.NaN ? 0 : 1) <= -1) {
                int inverted = ~negOffset;
                int keyIndex = (length | negOffset) - (0x23ed3929 & inverted & length) + ((negOffset | 0x23ed3929) & length);
                byte keyByte = key[keyIndex];
                byte otherKeyByte = key[(length ^ inverted) + (negOffset | length) * 2 + 1];
                int negated = (byte) 0 - (byte) keyByte;
                key[keyIndex] = (byte) ((byte) ((byte) 2 * (byte) (otherKeyByte & ~negated)) - (byte) (otherKeyByte ^ negated));
            }
            int mixedOffset = BitOps.combine(negOffset, length);
            // (a ^ b) + 2 * (a & b) equals a + b, so the read index is length - fromEnd. The key
            // index in the next lines reduces to the same value.
            byte dataByte = data[(length ^ negOffset) + (length & negOffset) * 2];
            int offset = 0 - negOffset;
            byte tailKeyByte = key[(~offset & length) * 2 - (length ^ offset)];
            // k + d - 2 * (k & d) is k XOR d, so each leftover byte is XORed with the key byte at
            // its own position before being written back through OffsetArithmetic.combine.
            data[OffsetArithmetic.combine(length & 2 | mixedOffset, negOffset * 3)] = (byte) ((byte) ((byte) tailKeyByte + (byte) dataByte)
                    - (byte) ((byte) 2 * (byte) (tailKeyByte & dataByte)));
            // This sum wraps to fromEnd - 1. For fromEnd 2, 0xebda5003 + 0x1425affe overflows to
            // 1. With 6 bytes, positions 4 and then 5 are processed before the return.
            int next = (0xebda5001 | fromEnd) + (0x1425affe | fromEnd);
            if (fromEnd < 2) {
                return;
            }
            fromEnd = next;
        }
    }

    @Override
    public final String getText() {
        return this.text;
    }
}
