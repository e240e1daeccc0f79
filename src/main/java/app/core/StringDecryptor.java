package app.core;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Holds byte strings that are decoded in place with {@link #decrypt}
 * when the class loads.
 */
public abstract class StringDecryptor
{
	public static final int ZERO;

	static
	{
		ZERO = 0;
		byte[] first = {};
		decrypt(first, new byte[]{});
		Charset charset = StandardCharsets.UTF_8;
		new String(first, charset).intern();
		byte[] second = {};
		decrypt(second, new byte[]{});
		new String(second, charset).intern();
		byte[] third = {};
		decrypt(third, new byte[]{});
		new String(third, charset).intern();
		byte[] fourth = {};
		decrypt(fourth, new byte[]{});
		new String(fourth, charset).intern();
		byte[] fifth = {};
		decrypt(fifth, new byte[]{});
		new String(fifth, charset).intern();
	}
	
	/**
	 * Decodes the bytes in place. Every whole four-byte little-endian
	 * word is XORed with the key word at the same offset and then offset
	 * by a constant; the trailing bytes are XORed with the key bytes at
	 * the same positions.
	 * 
	 * @param str The bytes to decode.
	 * @param str2 The key, at least as long as {@code str}.
	 */
	public static void decrypt(byte[] str, byte[] str2)
	{
		for(int offset = 0; offset < str.length - str.length % 4; offset += 4)
		{
			int keyWord = str2[offset + 3] << 24 | (str2[offset + 2] & 0xff) << 16;
			int second = IndexMath.offsetIndex(0x29123d34 & offset, offset, 1, 0x29123d35 & offset);
			keyWord |= (str2[second] & 0xff) << 8 | str2[offset] & 0xff;
			int dataWord = str[offset + 3] << 24 | (str[offset + 2] & 0xff) << 16
					| (str[second] & 0xff) << 8 | str[offset] & 0xff;
			int mixed = (keyWord ^ dataWord) + 0x9D8E125C;
			str[offset] = (byte) mixed;
			str[second] = (byte) (mixed >>> 8);
			str[offset + 2] = (byte) (mixed >>> 16);
			str[offset + 3] = (byte) (mixed >>> 24);
		}
		
		for(int remaining = str.length % 4; remaining >= 1; remaining--)
		{
			int length = str.length;
			int position = length - remaining;
			byte keyByte = str2[position];
			int part = IndexPart.blend(-remaining, length);
			byte dataByte = str[position];
			str[IndexSum.combine(length & 2 | part, -remaining * 3)] = (byte) (keyByte ^ dataByte);
		}
	}
}
