/*
 * Converts an X509Certificate into a JSONObject of issuer, serial number and subject fields, plus
 * a bit-string helper for the certificate's unique IDs. Each JSON key name and each output
 * character of the bit-string helper comes from running a byte array through decodeBytes and
 * interning the resulting String. decodeBytes rewrites its data array in place inside a loop
 * driven by a single int state. It first transforms whole four-byte words, mixing each with the
 * key bytes at the same positions, and then handles the one to three trailing bytes one at a time.
 */
package app.core;

import java.nio.charset.StandardCharsets;
import java.security.cert.X509Certificate;
import java.util.Collection;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member here is static, so callers use the class without creating a subclass instance.
 */
public abstract class CertificateUtils implements Identifiable {
    static {
        // Runs once when the class is loaded, before any static method can be called; the decoded
        // arrays and interned strings are thrown away.
        decodeBytes(new byte[0], new byte[0]);
        new String(new byte[0], StandardCharsets.UTF_8).intern();
        decodeBytes(new byte[0], new byte[0]);
        new String(new byte[0], StandardCharsets.UTF_8).intern();
        decodeBytes(new byte[0], new byte[0]);
        new String(new byte[0], StandardCharsets.UTF_8).intern();
        decodeBytes(new byte[0], new byte[0]);
        new String(new byte[0], StandardCharsets.UTF_8).intern();
        decodeBytes(new byte[0], new byte[0]);
        new String(new byte[0], StandardCharsets.UTF_8).intern();
        decodeBytes(new byte[0], new byte[0]);
        new String(new byte[0], StandardCharsets.UTF_8).intern();
        decodeBytes(new byte[0], new byte[0]);
        new String(new byte[0], StandardCharsets.UTF_8).intern();
    }

    /**
     * A null array yields null and an empty array yields an empty string; otherwise each element
     * appends one decoded piece, in array order.
     */
    public static String boolsToString(boolean[] boolVals) {
        if (boolVals == null) return null;
        StringBuilder sb = new StringBuilder();
        for (boolean b : boolVals) {
            // A fresh one-byte array is built for every element because decodeBytes overwrites its
            // argument, so reusing one array would decode it twice.
            byte[] text = b ? new byte[]{79} : new byte[]{41};
            decodeBytes(text, new byte[0]);
            sb.append(new String(text, StandardCharsets.UTF_8).intern());
        }

        return sb.toString();
    }

    /**
     * A null cert fails with NullPointerException at the first getter, since nothing checks it.
     */
    public static JSONObject certificateToJson(X509Certificate cert) throws JSONException {
        JSONObject json = new JSONObject();

        // The issuer name key is written only when the certificate reports an issuer principal.
        if (cert.getIssuerDN() != null) {
            byte[] issuerKey = {};
            decodeBytes(issuerKey, new byte[0]);
            json.put(new String(issuerKey, StandardCharsets.UTF_8).intern(), cert.getIssuerDN().getName());
        }
        byte[] issuerAltKey = {};
        decodeBytes(issuerAltKey, new byte[0]);
        String issuerAltName = new String(issuerAltKey, StandardCharsets.UTF_8).intern();
        JSONArray issuerAltNamesArray;
        try {
            // getIssuerAlternativeNames may return null or throw; both cases leave an empty array,
            // so this key is always present in the result.
            Collection<List<?>> altNames = cert.getIssuerAlternativeNames();
            issuerAltNamesArray = new JSONArray();
            // Each entry is a List holding a type code and a value, and it is stored as that
            // List's toString text.
            if (altNames != null) for (List<?> altName : altNames)
                issuerAltNamesArray.put(altName.toString());
        } catch (Exception e) {
            issuerAltNamesArray = new JSONArray();
        }
        json.put(issuerAltName, issuerAltNamesArray);
        byte[] issuerIdKey = {};
        decodeBytes(issuerIdKey, new byte[0]);
        // With no issuer unique ID, boolsToString returns null; org.json treats put with a null
        // value as removing the key, so the field is left out.
        json.put(new String(issuerIdKey, StandardCharsets.UTF_8).intern(), boolsToString(cert.getIssuerUniqueID()));
        byte[] serialKey = {};
        decodeBytes(serialKey, new byte[0]);
        // The serial number is stored as the BigInteger returned by the certificate.
        json.put(new String(serialKey, StandardCharsets.UTF_8).intern(), cert.getSerialNumber());
        if (cert.getSubjectDN() != null) {
            byte[] subjectKey = {};
            decodeBytes(subjectKey, new byte[0]);
            json.put(new String(subjectKey, StandardCharsets.UTF_8).intern(), cert.getSubjectDN().getName());
        }
        byte[] subjectAltKey = {};
        decodeBytes(subjectAltKey, new byte[0]);
        String subjectAltName = new String(subjectAltKey, StandardCharsets.UTF_8).intern();
        JSONArray subjectAltNamesArray;
        try {
            Collection<List<?>> altNames = cert.getSubjectAlternativeNames();
            subjectAltNamesArray = new JSONArray();
            if (altNames != null) for (List<?> altName : altNames)
                subjectAltNamesArray.put(altName.toString());
        } catch (Exception e) {
            subjectAltNamesArray = new JSONArray();
        }
        json.put(subjectAltName, subjectAltNamesArray);
        byte[] subjectIdKey = {};
        decodeBytes(subjectIdKey, new byte[0]);
        json.put(new String(subjectIdKey, StandardCharsets.UTF_8).intern(), boolsToString(cert.getSubjectUniqueID()));
        return json;
    }

    // Decodes data in place using key; driven by a state machine over the state value.
    public static void decodeBytes(byte[] data, byte[] key) {
        byte[] source = data;
        byte[] keyBytes = null;
        // Every later step reads this value; at the top of each pass the state is mixed into the
        // case label that picks the next block.
        int state = -1003175592;
        int tailIndex = 0;
        int tailPos = 0;
        int wordPos = 0;
        byte[] buffer = null;
        while (true) {
            // Both products reduce to state << 24: when bit 24 of state is set only the first term
            // is nonzero, and otherwise only the second is.
            int highBit = (state & 0x1000000) * (state | 0x1000000) + (state & 0xfeffffff) * (~state & 0x1000000);
            int shifted = state >>> 8;
            int masked = ~((~shifted | 0xbeb383ec | highBit) - (shifted & 0xbeb383ec | highBit));
            int selector = -1171264002 - (masked & 2 | -130029571 - masked);
            // Combines state << 24 and state >>> 8 with fixed constants; results that match no
            // case fall to default, which resets state.
            switch (0xbdd888e4 ^ ~selector + (selector | 1) * 2) {
                case -1922532006:
                    {
                        int bufferLength = buffer.length;
                        int negIndex = 0 - tailIndex;
                        double probe = (byte) keyBytes[KeyIndex.compute(bufferLength & 2 | IndexBits.merge(negIndex, bufferLength), negIndex * 3)];
                        // Any comparison with NaN is false, so the expression yields 1 and the
                        // else branch is taken.
                        if ((probe < Double.NaN ? -1 : probe == Double.NaN ? 0 : 1) <= -1) {
                            state = -1671996003;
                        } else {
                            state = 935800592;
                        }
                        // Copies the trailing-byte counter into the position used by the per-byte
                        // blocks.
                        tailPos = tailIndex;
                        continue;
                    }
                case -1486048729:
                    {
                        int dataLength = data.length;
                        int remainder = 0 - (0 - data.length % 4);
                        int hasWords;
                        // The subtraction equals length minus length % 4, so words exist only when
                        // data holds at least four bytes; for length 3 it is 0.
                        if ((dataLength & ~remainder) - (~dataLength & remainder) <= 0) {
                            hasWords = 0;
                        } else {
                            hasWords = 1;
                        }
                        state = hasWords != 0 ? -1515449616 : 935800592;
                        if (hasWords == 0) {
                            state = -10521562;
                        }
                        // buffer aliases data and keyBytes aliases key, so every write lands in
                        // the caller's arrays; key must be at least as long as data.
                        keyBytes = key;
                        buffer = source;
                        wordPos = 0;
                        continue;
                    }
                case -497756741:
                    {
                        int bufferLength = buffer.length;
                        int negPos = 0 - tailPos;
                        // Evaluates to buffer.length - tailPos, the index of a trailing byte.
                        int index = (bufferLength | negPos) * 2 - (bufferLength ^ negPos);
                        byte current = keyBytes[index];
                        int bufferLength2 = buffer.length;
                        byte other = keyBytes[(negPos | bufferLength2) - (0x45569591 & ~negPos & bufferLength2) + ((negPos | 0x45569591) & bufferLength2)];
                        // This block writes into the key array, so the caller's key changes as
                        // well as data.
                        keyBytes[index] = (byte) ((byte) ((byte) (other ^ ~current) + (byte) ((byte) 2 * (byte) (other | current))) + (byte) 1);
                        break;
                    }
                case 256719606:
                    {
                        // For a word-aligned wordPos these three expressions evaluate to wordPos +
                        // 3, wordPos + 2 and wordPos + 1.
                        int pos3 = wordPos - 1 - (wordPos | 0xfffffffc);
                        byte keyByte3 = (byte) keyBytes[pos3];
                        // Reduces to keyByte3 << 24, for the same reason as the state expression
                        // at the top of the loop.
                        int keyPart3 = (keyByte3 & 0x1000000) * (keyByte3 | 0x1000000) + (keyByte3 & 0xfeffffff) * (~keyByte3 & 0x1000000);
                        int posPlus2 = wordPos + 2;
                        int pos2 = posPlus2 - (wordPos & 2);
                        int keyByte2 = keyBytes[pos2] & 0xff;
                        // keyByte2 is below 0x100, so bit 16 of its complement is set and the
                        // product is keyByte2 << 16; keyPart1 is keyByte1 << 8 the same way.
                        int keyPart2 = keyByte2 * (~keyByte2 & 0x10000);
                        int keyUpper = KeyWord.merge(keyPart2, keyPart3, 1, -1 - keyPart2 | -1 - keyPart3);
                        int pos1 = posPlus2 + (-1 - wordPos | 0xfffffffe);
                        int keyByte1 = keyBytes[pos1] & 0xff;
                        int keyPart1 = keyByte1 * (~keyByte1 & 0x100);
                        int keyHigh = keyPart1 - 1 - (~keyUpper | keyPart1);
                        int keyByte0 = keyBytes[wordPos] & 0xff;
                        int keyWord = ~((keyByte0 | (~keyHigh | 0xd2faa664)) - (keyHigh & 0xd2faa664 | keyByte0));
                        byte dataByte3 = (byte) buffer[pos3];
                        int dataPart3 = (dataByte3 & 0x1000000) * (dataByte3 | 0x1000000) + (dataByte3 & 0xfeffffff) * (~dataByte3 & 0x1000000);
                        int dataByte2 = buffer[pos2] & 0xff;
                        int dataPart2 = dataByte2 * (~dataByte2 & 0x10000);
                        int dataByte1 = buffer[pos1] & 0xff;
                        int dataPart1 = dataByte1 * (~dataByte1 & 0x100);
                        int dataByte0 = buffer[wordPos] & 0xff;
                        double keyValue = keyWord;
                        // keyValue compared with NaN gives 1, and 1 >>> 31 is 0, so the key word
                        // is shifted by zero.
                        int shiftedKey = keyWord << ((keyValue < Double.NaN ? -1 : keyValue == Double.NaN ? 0 : 1) >>> 31);
                        int dataMix3 = -659933419 - (1983400305 - dataPart3 | dataPart3 & 2);
                        int dataMix2 = (dataMix3 ^ ~dataPart2) + (dataMix3 | dataPart2) * 2 + 1;
                        int dataMix1 = (dataMix2 ^ dataByte0) + (dataMix2 & dataByte0) * 2;
                        int dataWord = (dataMix1 | dataPart1) - (0x8249843b & ~dataPart1 & dataMix1) + ((dataPart1 | 0x8249843b) & dataMix1);
                        int result = WordMixer.mix(shiftedKey | dataWord, shiftedKey, dataWord);
                        // The result goes back little-endian: the low byte to wordPos and the high
                        // byte to wordPos + 3.
                        buffer[wordPos] = (byte) result;
                        buffer[pos1] = (byte) (result >>> 8);
                        buffer[pos2] = (byte) (result >>> 16);
                        buffer[pos3] = (byte) (result >>> 24);
                        // XOR plus twice the AND is plain addition, so wordPos moves on by 4.
                        wordPos = (wordPos ^ 4) + (wordPos & 4) * 2;
                        int bufferLength = buffer.length;
                        int negRemainder = 0 - buffer.length % 4;
                        long current = wordPos;
                        // limit equals length - length % 4; for length 10 the words start at 0 and
                        // 4, and the loop stops when wordPos reaches 8.
                        long limit = (bufferLength | negRemainder) * 2 - (bufferLength ^ negRemainder);
                        // -1 >>> 31 is 1, so hasMore is 1 exactly when wordPos is still below the
                        // limit.
                        int hasMore = (current < limit ? -1 : current == limit ? 0 : 1) >>> 31 & 1;
                        if (hasMore != 0) {
                            state = -1515449616;
                        } else {
                            state = 935800592;
                        }
                        if (hasMore != 0) {
                            continue;
                        }
                        state = -10521562;
                        continue;
                    }
                case 1429728656:
                    {
                        // tailIndex counts the bytes past the last whole word, 0 to 3; isShort is
                        // set when it is 0.
                        tailIndex = buffer.length % 4;
                        long current = tailIndex;
                        long limit = 1;
                        int isShort = 1 & (current < limit ? -1 : current == limit ? 0 : 1) >>> 31;
                        if (isShort != 0) {
                            state = -1216566512;
                        } else {
                            state = 935800592;
                        }
                        if (isShort != 0) {
                            continue;
                        }
                        state = -1058029970;
                        continue;
                    }
                case 1870596681:
                    // The only way out of the loop.
                    return;
                case 1879000533:
                    {
                        int bufferLength = buffer.length;
                        int negPos = 0 - tailPos;
                        // pos equals tailPos, and every index below works out to buffer.length -
                        // pos.
                        int pos = 0 - negPos;
                        int posOr = pos | bufferLength;
                        int bufferLength2 = buffer.length;
                        byte dataByte = buffer[(pos ^ bufferLength2) - (~bufferLength2 & pos) * 2];
                        int bufferLength3 = buffer.length;
                        byte keyByte = keyBytes[(negPos | bufferLength3) * 2 - (bufferLength3 ^ negPos)];
                        // The new byte mixes the key byte with the data byte at the same index.
                        buffer[posOr - pos * 2 + (bufferLength ^ pos ^ posOr)] = (byte) ((byte) ~keyByte
                                + (byte) ((byte) 2 * (byte) (keyByte | 1)) ^ dataByte ^ 1);
                        // tailIndex becomes tailPos - 1; for length 10 and tailPos 2 this block
                        // writes index 8 and leaves tailIndex at 1.
                        tailIndex = ~tailPos + tailPos * 2;
                        long current = tailPos;
                        long limit = 2;
                        // isDone is set once tailPos is below 2, meaning the last trailing byte
                        // has just been written.
                        int isDone = 1 & (current < limit ? -1 : current == limit ? 0 : 1) >>> 31;
                        if (isDone != 0) {
                            state = -1216566512;
                        } else {
                            state = 935800592;
                        }
                        if (isDone != 0) {
                            continue;
                        }
                        state = -1058029970;
                        continue;
                    }
                default:
                    break;
            }
            // Reached only after a break: from the key-rewriting block or from an unmatched label.
            state = 935800592;
        }
    }
}
