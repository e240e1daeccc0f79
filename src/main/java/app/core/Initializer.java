/*
 * Unmasks byte arrays in place against key arrays and turns each result into an interned UTF-8
 * string, both in the static block and in initialize. The static block and transformBytes run the
 * same state loop: each pass derives a switch selector from the state integer, and the chosen case
 * resets the cursor, combines a data byte with its key byte, rewrites a key byte, or leaves the
 * loop. initialize then creates the shared ServiceBootstrap under its lock.
 */
package app.core;

import android.content.Context;

import com.garbetro.android.AzApplication;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.locks.ReentrantLock;
import java.util.regex.Pattern;

public abstract class Initializer
{
	public static final int DEFAULT_FLAGS;

	// Unmasks the pattern bytes through a flattened state machine and compiles the result.
	static {
		DEFAULT_FLAGS = 0;
		byte[] patternData = {};
		byte[] patternKey = {};
		byte[] key = null;
		int index = 0;
		int next = 0;
		int state = -1850458006;
		byte[] data = null;
		// Each pass maps the state to a selector; the state set just before the switch is kept by
		// any case that does not set its own.
		decode: while (true) {
			int high = state >>> 8;
			int mixed = high - 1 - (~((0x1000000 & state) * (state | 0x1000000) + (0xfeffffff & state) * (~state & 0x1000000)) | high);
			int selector = -1700147435 - (mixed & 2 | 2028104049 - mixed);
			state = -1396193641;
			switch (0xaebb822b ^ ~selector + (selector | 1) * 2) {
				case -1940167324:
				{
					byte value = key[index];
					int negated = (byte) 0 - (byte) value;
					// (a & ~b) - (~a & b) equals a - b, so with b = -value the key byte becomes
					// twice value cut to a byte: 3 becomes 6, 100 becomes -56.
					key[index] = (byte) ((byte) (value & ~negated) - (byte) (~value & negated));
					state = 614229416;
					break;
				}
				case -360299937:
				{
					double probe = (byte) key[next];
					int flag;
					// Every comparison with NaN is false, so this yields 1, flag is 1 and the
					// state becomes 614229416.
					if ((probe < Double.NaN ? -1 : probe == Double.NaN ? 0 : 1) <= -1) {
						flag = 0;
					} else {
						flag = 1;
					}
					if (flag == 0) {
						state = 427928065;
					}
					if (flag != 0) {
						state = 614229416;
					}
					index = next;
					continue;
				}
				case 399486784:
				{
					Charset charset = StandardCharsets.UTF_8;
					String s = new String(patternData, charset).intern();
					// A malformed pattern throws from the static block, which surfaces as
					// ExceptionInInitializerError.
					Pattern.compile(s);
					break decode;
				}
				case 585276366:
					key = patternKey;
					data = patternData;
					next = 0;
					state = 1985663266;
					continue;
				case 1733787683:
				{
					byte value = data[index];
					byte keyByte = key[index];
					// k + v - 2*(k & v) equals k ^ v, so each data byte is XORed with the key byte
					// at its index (5 and 3 give 6); a key shorter than the data throws here.
					data[index] = (byte) ((byte) ((byte) keyByte + (byte) value) - (byte) ((byte) 2 * (byte) (keyByte & value)));
					// Both branches give index + 1: index 4 yields 5 + 0 = 5, index 5 yields 4 + 2
					// = 6.
					next = (index ^ 1) + (index & 1) * 2;
					long position = next;
					long length = data.length;
					// The sign bit is set only when position < length, so stepping goes on until
					// every data byte is combined.
					if (((position < length ? -1 : position == length ? 0 : 1) >>> 31 & 1) != 0) {
						state = 1985663266;
						break;
					}
					state = -1396193641;
					break;
				}
				default:
					state = -1396193641;
					continue;
			}
		}
	}

	public static final void initialize(final AzApplication app, final LaunchConfig cfg) {
		byte[] encoded1 = {};
		transformBytes(encoded1, new byte[]{});
		Charset charset = StandardCharsets.UTF_8;
		new String(encoded1, charset).intern();
		byte[] encoded2 = {};
		transformBytes(encoded2, new byte[]{});
		new String(encoded2, charset).intern();
		RunMode mode = RunMode.DEFAULT;
		byte[] encoded3 = {};
		transformBytes(encoded3, new byte[]{});
		new String(encoded3, charset).intern();
		byte[] encoded4 = {};
		transformBytes(encoded4, new byte[]{});
		new String(encoded4, charset).intern();
		byte[] encoded5 = {};
		transformBytes(encoded5, new byte[]{});
		new String(encoded5, charset).intern();
		ReentrantLock lock = ServiceBootstrap.initLock;
		Context applicationContext = app.getApplicationContext();
		byte[] encoded6 = {};
		transformBytes(encoded6, new byte[]{});
		new String(encoded6, charset).intern();
		byte[] encoded7 = {};
		transformBytes(encoded7, new byte[]{});
		new String(encoded7, charset).intern();
		byte[] encoded8 = {};
		transformBytes(encoded8, new byte[]{});
		new String(encoded8, charset).intern();
		byte[] encoded9 = {};
		transformBytes(encoded9, new byte[]{});
		new String(encoded9, charset).intern();
		ReentrantLock bootstrapLock = ServiceBootstrap.initLock;
		// Checking and assigning instance while holding initLock keeps two concurrent callers from
		// each building a bootstrap; finally releases the lock even if the constructor throws.
		bootstrapLock.lock();
		try {
			// Create the shared bootstrap only once.
			if (ServiceBootstrap.instance == null) {
				ServiceBootstrap.instance = new ServiceBootstrap(applicationContext, cfg, mode);
			}
		} finally {
			bootstrapLock.unlock();
		}
	}

	// Unmasks the data bytes in place with the key bytes through a flattened state machine.
	public static void transformBytes(byte[] data, byte[] key) {
		byte[] keyBytes = null;
		int index = 0;
		int next = 0;
		int state = -1850458006;
		byte[] dataBytes = null;
		while (true) {
			int high = state >>> 8;
			int flag = 1;
			int mixed = high - 1 - (~((0x1000000 & state) * (state | 0x1000000) + (0xfeffffff & state) * (~state & 0x1000000)) | high);
			int selector = -1700147435 - (mixed & 2 | 2028104049 - mixed);
			state = -1396193641;
			switch (0xaebb822b ^ ~selector + (selector | 1) * 2) {
				case -1940167324:
				{
					byte value = keyBytes[index];
					int negated = (byte) 0 - (byte) value;
					keyBytes[index] = (byte) ((byte) (value & ~negated) - (byte) (~value & negated));
					state = 614229416;
					continue;
				}
				case -360299937:
				{
					double probe = (byte) keyBytes[next];
					if ((probe < Double.NaN ? -1 : probe == Double.NaN ? 0 : 1) <= -1) {
						flag = 0;
					}
					if (flag == 0) {
						state = 427928065;
					}
					if (flag != 0) {
						state = 614229416;
					}
					index = next;
					continue;
				}
				case 399486784:
					return;
				case 585276366:
					if (data.length <= 0) {
						state = -1396193641;
					} else {
						state = 1985663266;
					}
					dataBytes = data;
					keyBytes = key;
					next = 0;
					continue;
				case 1733787683:
				{
					// The result goes back through data itself, since the method returns nothing.
					byte value = dataBytes[index];
					byte keyByte = keyBytes[index];
					dataBytes[index] = (byte) ((byte) ((byte) keyByte + (byte) value) - (byte) ((byte) 2 * (byte) (keyByte & value)));
					next = (index ^ 1) + (index & 1) * 2;
					long position = next;
					long length = dataBytes.length;
					if (((position < length ? -1 : position == length ? 0 : 1) >>> 31 & 1) != 0) {
						state = 1985663266;
						continue;
					}
					break;
				}
				default:
					break;
			}
			state = -1396193641;
		}
	}
}
