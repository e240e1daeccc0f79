/*
 * Reads a stored, Base64-encoded public key from a PrefsStore2 and turns it into a PublicKey.
 * getPublicKey builds three strings by running transform over byte arrays and decoding the result
 * as UTF-8. The first string is used for a presence check, the second to fetch the stored text,
 * and the third to name the KeyFactory algorithm. The static block runs the same three transforms
 * once, when the class loads, and interns the results.
 */
package app.core;

import android.content.Context;
import android.util.Base64;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

public final class PublicKeyLoader {

	public final PrefsStore2 config;


	public PublicKeyLoader(Context context) {
		config = new PrefsStore2(context);
	}

	static {
		byte[] keyPresentBytes = {};
		transform(keyPresentBytes, new byte[]{});
		Charset charset = StandardCharsets.UTF_8;
		new String(keyPresentBytes, charset).intern();
		byte[] keyNameBytes = {};
		transform(keyNameBytes, new byte[]{});
		new String(keyNameBytes, charset).intern();
		byte[] keyTypeBytes = {};
		transform(keyTypeBytes, new byte[]{});
		new String(keyTypeBytes, charset).intern();
	}

	// Transforms input in place with key; the key array is changed as well
	public static void transform(byte[] input, byte[] key) {
		byte[] data = input;
		byte[] keyBytes = null;
		int state = -1003175592;
		int remainder = 0;
		int tailIndex = 0;
		int offset = 0;
		byte[] buffer = null;
		while (true) {
			int stateMask = (state & 0x1000000) * (state | 0x1000000) + (state & 0xfeffffff) * (~state & 0x1000000);
			int stateShifted = state >>> 8;
			int stateMixed = ~((~stateShifted | 0xbeb383ec | stateMask) - (stateShifted & 0xbeb383ec | stateMask));
			int stateNext = -1171264002 - (stateMixed & 2 | -130029571 - stateMixed);
			switch (0xbdd888e4 ^ ~stateNext + (stateNext | 1) * 2) {
				case -1922532006: {
					int length = buffer.length;
					int negRemainder = 0 - remainder;
					double value = (byte) keyBytes[IndexCombiner.combine(length & 2 | IndexMasker.mask(negRemainder, length), negRemainder * 3)];
					if ((value < Double.NaN ? -1 : value == Double.NaN ? 0 : 1) <= -1) {
						state = -1671996003;
					} else {
						state = 935800592;
					}
					tailIndex = remainder;
					continue;
				}
				case -1486048729: {
					int length = input.length;
					// lengthMod equals input.length % 4, and (length & ~lengthMod) - (~length &
					// lengthMod) equals length - lengthMod. Word processing therefore starts only
					// when the input has at least 4 bytes.
					int lengthMod = 0 - (0 - input.length % 4);
					int hasBlocks;
					if ((length & ~lengthMod) - (~length & lengthMod) <= 0) {
						hasBlocks = 0;
					} else {
						hasBlocks = 1;
					}
					state = hasBlocks != 0 ? -1515449616 : 935800592;
					if (hasBlocks == 0) {
						state = -10521562;
					}
					keyBytes = key;
					buffer = data;
					offset = 0;
					continue;
				}
				case -497756741: {
					int length = buffer.length;
					int negTail = 0 - tailIndex;
					int index = (length | negTail) * 2 - (length ^ negTail);
					byte current = keyBytes[index];
					int bufferLength = buffer.length;
					byte other = keyBytes[(negTail | bufferLength) - (0x45569591 & ~negTail & bufferLength) + ((negTail | 0x45569591) & bufferLength)];
					keyBytes[index] = (byte) ((byte) ((byte) (other ^ ~current) + (byte) ((byte) 2 * (byte) (other | current))) + (byte) 1);
					break;
				}
				case 256719606: {
					// For an offset that is a multiple of 4, index3, index2 and index1 work out to
					// offset+3, offset+2 and offset+1.
					int index3 = offset - 1 - (offset | 0xfffffffc);
					byte keyHigh = (byte) keyBytes[index3];
					int keyWord3 = (keyHigh & 0x1000000) * (keyHigh | 0x1000000) + (keyHigh & 0xfeffffff) * (~keyHigh & 0x1000000);
					int offsetPlusTwo = offset + 2;
					int index2 = offsetPlusTwo - (offset & 2);
					int keyByte2 = keyBytes[index2] & 0xff;
					int keyWord2 = keyByte2 * (~keyByte2 & 0x10000);
					int keyUpper = WordMixer.mix(keyWord2, keyWord3, 1, -1 - keyWord2 | -1 - keyWord3);
					int index1 = offsetPlusTwo + (-1 - offset | 0xfffffffe);
					int keyByte1 = keyBytes[index1] & 0xff;
					int keyWord1 = keyByte1 * (~keyByte1 & 0x100);
					int keyLower = keyWord1 - 1 - (~keyUpper | keyWord1);
					int keyByte0 = keyBytes[offset] & 0xff;
					int keyWord = ~((keyByte0 | (~keyLower | 0xd2faa664)) - (keyLower & 0xd2faa664 | keyByte0));
					byte dataHigh = (byte) buffer[index3];
					int dataWord3 = (dataHigh & 0x1000000) * (dataHigh | 0x1000000) + (dataHigh & 0xfeffffff) * (~dataHigh & 0x1000000);
					int dataByte2 = buffer[index2] & 0xff;
					int dataWord2 = dataByte2 * (~dataByte2 & 0x10000);
					int dataByte1 = buffer[index1] & 0xff;
					int dataWord1 = dataByte1 * (~dataByte1 & 0x100);
					int dataByte0 = buffer[offset] & 0xff;
					double keyValue = keyWord;
					// Every comparison with NaN is false, so the ternary yields 1, 1 >>> 31 is 0,
					// and keyShifted equals keyWord.
					int keyShifted = keyWord << ((keyValue < Double.NaN ? -1 : keyValue == Double.NaN ? 0 : 1) >>> 31);
					int dataPart3 = -659933419 - (1983400305 - dataWord3 | dataWord3 & 2);
					int dataPart2 = (dataPart3 ^ ~dataWord2) + (dataPart3 | dataWord2) * 2 + 1;
					int dataPart0 = (dataPart2 ^ dataByte0) + (dataPart2 & dataByte0) * 2;
					int dataWord = (dataPart0 | dataWord1) - (0x8249843b & ~dataWord1 & dataPart0) + ((dataWord1 | 0x8249843b) & dataPart0);
					int mixed = WordMerger.merge(keyShifted | dataWord, keyShifted, dataWord);
					// The merged word is written back little-endian, low byte at offset, over the
					// four bytes it was built from.
					buffer[offset] = (byte) mixed;
					buffer[index1] = (byte) (mixed >>> 8);
					buffer[index2] = (byte) (mixed >>> 16);
					buffer[index3] = (byte) (mixed >>> 24);
					// offset is a multiple of 4, so this adds 4. Words continue while offset is
					// below length rounded down to a multiple of 4. For a length of 10 that limit
					// is 8: words start at 0 and 4, and bytes 8 and 9 are left to the tail cases.
					offset = (offset ^ 4) + (offset & 4) * 2;
					int length = buffer.length;
					int negMod = 0 - buffer.length % 4;
					long position = offset;
					long limit = (length | negMod) * 2 - (length ^ negMod);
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
					// remainder is the number of tail bytes left after the last whole word, from 0
					// to 3.
					remainder = buffer.length % 4;
					long remainderValue = remainder;
					long one = 1;
					int belowOne = 1 & (remainderValue < one ? -1 : remainderValue == one ? 0 : 1) >>> 31;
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
				case 1879000533: {
					int length = buffer.length;
					int negTail = 0 - tailIndex;
					int tailPos = 0 - negTail;
					int combined = tailPos | length;
					int readLength = buffer.length;
					// Both the read index and the key index reduce to buffer.length - tailIndex.
					// For a length of 10 with tailIndex 2, byte 8 is rewritten from the key byte
					// at index 8.
					byte current = buffer[(tailPos ^ readLength) - (~readLength & tailPos) * 2];
					int keyLength = buffer.length;
					byte keyByte = keyBytes[(negTail | keyLength) * 2 - (keyLength ^ negTail)];
					buffer[combined - tailPos * 2 + (length ^ tailPos ^ combined)] = (byte) ((byte) ~keyByte
							+ (byte) ((byte) 2 * (byte) (keyByte | 1)) ^ current ^ 1);
					// This sets remainder to tailIndex - 1, counting down one tail byte per step.
					remainder = ~tailIndex + tailIndex * 2;
					long tailValue = tailIndex;
					long two = 2;
					int belowTwo = 1 & (tailValue < two ? -1 : tailValue == two ? 0 : 1) >>> 31;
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

	public final PublicKey getPublicKey() {
		byte[] keyPresentBytes = {};
		transform(keyPresentBytes, new byte[]{});
		Charset charset = StandardCharsets.UTF_8;
		final String publicKeyTemplate = new String(keyPresentBytes, charset).intern();
		// Returns null when the preference store lacks the entry named by the first string.
		if (!config.contains(publicKeyTemplate)) {
			return null;
		}

		byte[] keyNameBytes = {};
		transform(keyNameBytes, new byte[]{});
		final String publicKeyNameTemplate = new String(keyNameBytes, charset).intern();
		String publicKeyEncoded = config.getString(publicKeyNameTemplate);
		// The decode sits outside the try, so malformed Base64 text propagates Base64's
		// IllegalArgumentException to the caller instead of returning null.
		byte[] publicKeyBytes = Base64.decode(publicKeyEncoded, Base64.NO_WRAP);
		try {
			byte[] keyTypeBytes = {};
			transform(keyTypeBytes, new byte[]{});
			final String publicKeyTypeTemplate = new String(keyTypeBytes, charset).intern();
			KeyFactory keyFactory = KeyFactory.getInstance(publicKeyTypeTemplate);
			return keyFactory.generatePublic(new X509EncodedKeySpec(publicKeyBytes));
		} catch (Exception e) {
			return null;
		}
	}
}
