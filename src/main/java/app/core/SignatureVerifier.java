/*
 * Checks whether the running app matches an expected identity and turns the answers into a
 * LoadState. buildResult compares the single signing-certificate hash and the package name against
 * the allowed lists in the AuthRequest config. It also runs two native probes and an APK
 * signature-block check to set a tamper flag, and checks the signer set from SigningInfo or legacy
 * signatures through verifyCertificates. check runs a VerifierTask through CheckRunner and reports
 * the resulting state to AppCore. Rejected hashes and certificates accumulate in the inherited
 * findings lists. Every text label comes from decode, which rewrites a byte array in place with a
 * key, so each String is built only after decode returns.
 */
package app.core;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.provider.Settings;
import android.util.Base64;

import androidx.security.BNatives;

import java.io.ByteArrayInputStream;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.Serializable;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

public final class SignatureVerifier extends BaseCodec {

	/**
	 * Shared encoder whose static encodeSignature and encodeCertificate turn signatures and
	 * certificate bytes into hash strings; it is built once in the static block below.
	 */
	public static final FormatKeys FORMAT_KEYS;

	static {
		// Each decode-then-intern pair throws away its String, so these steps only run decode; the
		// argument 14 passed to FormatKeys is used as written.
		byte[] encoded = {};
		decode(encoded, new byte[]{});
		Charset charset = StandardCharsets.UTF_8;
		new String(encoded, charset).intern();
		byte[] encoded1 = {};
		decode(encoded1, new byte[]{});
		new String(encoded1, charset).intern();
		byte[] encoded2 = {};
		decode(encoded2, new byte[]{});
		new String(encoded2, charset).intern();
		byte[] encoded3 = {};
		decode(encoded3, new byte[]{});
		new String(encoded3, charset).intern();
		FORMAT_KEYS = new FormatKeys(14);
	}

	/**
	 * Holds the two allowed lists read throughout: handler, cast to String[], is the allowed hash
	 * list, and parent, cast to String[], is the allowed package-name list.
	 */
	public final AuthRequest config;

	/**
	 * Kept for buildResult, which only checks it for null through getClass before calling
	 * isPackageVerified.
	 */
	public final TamperChecker tamperChecker;

	/**
	 * Passes config, context holder and core to BaseCodec, then runs Preconditions2.checkParameter
	 * on contextHolder and tamperChecker before either field is assigned, so a null argument fails
	 * construction instead of failing a later check.
	 */
	public SignatureVerifier(Config configData, ContextHolder contextHolder, AppCore appCore, AuthRequest authRequest, TamperChecker tamperChecker) {
		super(configData, contextHolder, appCore);
		byte[] encoded = {};
		decode(encoded, new byte[]{});
		Charset charset = StandardCharsets.UTF_8;
		new String(encoded, charset).intern();
		byte[] encoded1 = {};
		decode(encoded1, new byte[]{});
		Preconditions2.checkParameter(new String(encoded1, charset).intern(), contextHolder);
		byte[] encoded2 = {};
		decode(encoded2, new byte[]{});
		new String(encoded2, charset).intern();
		byte[] encoded3 = {};
		decode(encoded3, new byte[]{});
		new String(encoded3, charset).intern();
		byte[] encoded4 = {};
		decode(encoded4, new byte[]{});
		Preconditions2.checkParameter(new String(encoded4, charset).intern(), tamperChecker);
		this.config = authRequest;
		this.tamperChecker = tamperChecker;
	}

	// Decodes data in place with the given key; the control flow is flattened into a state machine.
	public static void decode(byte[] data, byte[] key) {
		// Every starting value below is computed from the length of this class's fully qualified
		// name, and from ClassMath.offsetFor on this class. The initial state, the bounds and the
		// counters therefore depend on that name, and renaming or moving the class can change
		// which states run.
		int inverted = ~SignatureVerifier.class.getName().length();
		int index = (~((SignatureVerifier.class.getName().length() | 0x42fdd19 | inverted) - (inverted | SignatureVerifier.class.getName().length() & 0xfbd022e6))
				& 0x8a042208) + (SignatureVerifier.class.getName().length() & 0x400c0008 | 0x41280820) ^ 0xcb2c2a28;
		int classOffset = ClassMath.offsetFor(-1, SignatureVerifier.class);
		int limit = (classOffset | 0x954fecc5) - ((0x14decc5 | classOffset) ^ 0x9402a001)
				+ ((SignatureVerifier.class.getName().length() | 0x6bfdfffd) - 1811808253 | 0x20081002) ^ 0xb40ab003;
		int left = ((~SignatureVerifier.class.getName().length() | 0xdda24923) & 0x10824042)
				+ (SignatureVerifier.class.getName().length() & 0x9040 | 0x40019001) ^ 0x5083d043;
		int right = ((~SignatureVerifier.class.getName().length() | 0xbafdfd77) & 0x68a830cc)
				+ (SignatureVerifier.class.getName().length() & 0x4003889a | 0x80138c12) ^ 0xe8bbbcde;
		int partial = (~SignatureVerifier.class.getName().length() | 0xe06fe760) & 0x1b3d9201;
		int nameLength = SignatureVerifier.class.getName().length();
		int sum = 0x9b7d9791 ^ (0x1b101411 & nameLength ^ 0x80400590) + (nameLength & 0x410) + partial;
		int round = (~SignatureVerifier.class.getName().length() | 0xffefbfff) + 689325073
				+ (SignatureVerifier.class.getName().length() & 0x82104800 | 0x824008a8) ^ 0xab564cb8;
		int seed = (~SignatureVerifier.class.getName().length() | 0x5776618) & 0xc02c8254;
		int nameLength1 = SignatureVerifier.class.getName().length();
		int state = seed + (0x905020 | (nameLength1 | 0xc088c064) - (nameLength1 ^ 0xc088c064)) ^ 0x58fd1772;
		// schedule stays null until the allocating state runs, so any state that indexes it must
		// only be reached after that state.
		short[] schedule = null;
		// Each pass runs one switch case. A case either assigns state directly and continues, or
		// sets nextA and nextB and breaks so that the line after the switch sets state. The only
		// way out of the loop is the return case.
		while (true) {
			int nextA;
			int nextB;
			int stepA;
			int stepB;
			int stepC;
			int jumpA;
			int jumpB;
			switch (state) {
				// Block loop test: while index is below limit, control jumps to the block-loading
				// state; otherwise it moves on to handle the bytes after the last whole block.
				case -2143294076:
					{
						int t1 = ~SignatureVerifier.class.getName().length();
						if (index < limit) {
							int t2 = SignatureVerifier.class.getName().length() & 0x10001102 | 0x11001200;
							int t3 = -((t1 | 0xa365f19a) - ((0xa365f098 | t1) ^ 0x20004192));
							jumpA = (~t3 & t2) * 2 - (t3 ^ t2);
							jumpB = -1524017045;
							state = jumpB ^ jumpA;
							continue;
						}
						nextA = ((t1 | 0xd3761f18) & 0x91010410)
								+ (SignatureVerifier.class.getName().length() & 0x40010002 | 0x42900022);
						nextB = -375509041;
						break;
					}
				// One mixing round over the two 16-bit halves: right is updated from left, sum and
				// a schedule entry, then left is updated from the new right, sum and two more
				// schedule entries. Both are cast back to short, sum is stepped, and round is
				// incremented.
				case -2038999444:
					{
						int t1 = ~SignatureVerifier.class.getName().length();
						int t2 = (0x9a04001 & (SignatureVerifier.class.getName().length() & ~t1 & 0x2f85c3d8) + 797295576 + t1
								- ((SignatureVerifier.class.getName().length() | t1) & 0x2f85c3d8))
								+ (SignatureVerifier.class.getName().length() & 0x80200029 | 0x800000ac);
						int t3 = (short) ((left << ShiftMath.shiftAmount(t2 | 0x89a040a9, -1985986391, t2)) + schedule[((~SignatureVerifier.class
								.getName().length() | 0xbf452a29) & 0x4045f890)
								+ (SignatureVerifier.class.getName().length() & 0x6020d290 | 0x28300240) ^ 0x6875fad2]) ^ left + sum;
						int t4 = ~SignatureVerifier.class.getName().length();
						int t5 = left >>> ((~((SignatureVerifier.class.getName().length() | 0x255d135a | t4)
								- (SignatureVerifier.class.getName().length() & 0xdaa2eca5 | t4)) & 0x3910d911)
								+ (SignatureVerifier.class.getName().length() & 0x23183110 | 0x2282480) ^ 0x3b38fd94);
						short scheduled = schedule[((~SignatureVerifier.class.getName().length() | 0x4a6dd9e9) & 0x31422178)
								+ (SignatureVerifier.class.getName().length() & 0x31032210 | 0x80894200) ^ 0xb1cb637b];
						int t6 = -t5;
						int t7 = t6 | scheduled;
						int t8 = t7 - t6 * 2 + (t6 ^ scheduled ^ t7);
						int t9 = -BitMath.maskedDiff(t8 | ~t3, t8 - t3);
						right = (short) BitMath.fold(right, 3, -(BitLogic.blend(right, t9) | t9 & 2), 1);
						int t10 = (~SignatureVerifier.class.getName().length() | 0xdf39fdfe) + 1624126210;
						int t11 = SignatureVerifier.class.getName().length() & 0x20c60649 | 0x401044a;
						left = (short) (left - ((short) ((right << (0x64cf374f ^ (t11 & t10) + (t10 | t11))) + schedule[((~SignatureVerifier.class
								.getName().length() | 0xc40a2f76) & 0x9220045)
								+ (SignatureVerifier.class.getName().length() & 0xd200031 | 0x14000030) ^ 0x1d220075]) ^ (sum | right)
								- (SignatureVerifier.class.getName().length() & ~right & sum) + ((SignatureVerifier.class.getName().length() | right) & sum)
								^ (right >>> (((~SignatureVerifier.class.getName().length() | 0xfe323fd5) & 0xa4910442)
								+ (SignatureVerifier.class.getName().length() & 0x836016 | 0x22e014) ^ 0xa4b3e453)) + schedule[((~SignatureVerifier.class
								.getName().length() | 0xfe9977dc) & 0x314c5004)
								+ (SignatureVerifier.class.getName().length() & 0x81c52010 | 0x808120d0) ^ 0xb1cd70d5]));
						int t12 = (~SignatureVerifier.class.getName().length() | 0xe76c8087) & 0x8b301688;
						int t13 = SignatureVerifier.class.getName().length() & 0x1812164e | 0x10024046;
						int t14 = -t12;
						int t15 = (~t14 & t13) * 2 - (t14 ^ t13);
						sum = (short) MaskMath.combine(0x64cd3706 & t15, -1691170567 - t15, sum);
						round++;
						nextA = ((~SignatureVerifier.class.getName().length() | 0xc6ae4e15) & 0x18048cc)
								+ (SignatureVerifier.class.getName().length() & 0x90000c9 | 0x8640001);
						nextB = 1965034008;
						break;
					}
				// Loads one block. left and right are each assembled from two data bytes at
				// index-relative positions, masked and shifted. sum and round are then reset so
				// every block starts its rounds from the same values.
				case -1809249287:
					{
						byte value = data[(((~SignatureVerifier.class.getName().length() | 0x49851a55) & 0x7816f4a)
								+ (SignatureVerifier.class.getName().length() & 0x2e24650a | 0x28340001) ^ 0x2fb56f4b) + index];
						int t1 = ((~SignatureVerifier.class.getName().length() | 0xff938bda) & 0x18044242)
								+ (SignatureVerifier.class.getName().length() & 0x20944030 | 0x20908030) ^ 0x3894c28d;
						int t2 = ClassBits.mergeWith(value, SignatureVerifier.class) + (SignatureVerifier.class.getName().length() & t1);
						int t3 = (SignatureVerifier.class.getName().length() | t1) - (value | t1) + t2;
						int t4 = ((~SignatureVerifier.class.getName().length() | 0xfb29d7b9) & 0x1a244080)
								+ (SignatureVerifier.class.getName().length() & 0xc0003 | 0x882203) ^ 0x1aac6282;
						byte value1 = data[(t4 & index) * 2 + (t4 ^ index)];
						int t5 = ~SignatureVerifier.class.getName().length();
						int t6 = ClassBits.mergeWith(0x21e66ae5 | t5, SignatureVerifier.class) + (SignatureVerifier.class.getName().length() & 0x82840061);
						left = (short) ((value1 & (0x8b85418e ^ (SignatureVerifier.class.getName().length() | 0x82840061)
								- (t5 | 0xa3e66ae5) + t6 + (SignatureVerifier.class.getName().length() & 0x83004100 | 0x9014110)))
								<< (((~SignatureVerifier.class.getName().length() | 0xa11abde7) & 0x8626115)
								+ (SignatureVerifier.class.getName().length() & 0x8785410 | 0x189c00) ^ 0x87afd1d) | t3);
						int t7 = ~SignatureVerifier.class.getName().length();
						int t8 = 0x8ea7bb41 ^ ((~t7 & 0xde072d27) + t7 | 0x797d4fbc) - 2038255548
								+ (SignatureVerifier.class.getName().length() & 0x8a19240 | 0x8250b00);
						int t9 = -index;
						int t10 = t9 | t8;
						byte value2 = data[t10 - t9 * 2 + (t8 ^ t9 ^ t10)];
						int t11 = ~SignatureVerifier.class.getName().length();
						int t12 = (0xf41909d4 | t11) - 1591672428 - (t11 | 0xf53909d4);
						int t13 = SignatureVerifier.class.getName().length() & 0x1601008 | 0x10401868;
						int t14 = value2 & (0xb1611903 ^ (t13 | t12) - (SignatureVerifier.class.getName().length() & ~t12 & t13)
								+ (t13 & (t12 | SignatureVerifier.class.getName().length())));
						int t15 = (~SignatureVerifier.class.getName().length() | 0xc3db662f) & 0x20844001;
						int t16 = SignatureVerifier.class.getName().length() & 0x20042840 | 0x2940;
						int t17 = data[(0x20846942 ^ (t16 & t15) + (t15 | t16)) + index] & (((~SignatureVerifier.class.getName().length()
								| 0x47df7d9) & 0x4a0c04a9) + (SignatureVerifier.class.getName().length() & 0x4a801160 | 0xa0801940)
								^ 0xea8c1d16);
						int len2 = SignatureVerifier.class.getName().length();
						right = (short) (t14 | t17 << (((0x6a0f8294 | ~len2 - len2 + len2) & 0x1ab35a6e)
								+ (SignatureVerifier.class.getName().length() & 0xb1b458fa | 0xe1040090) ^ 0xfbb75af6));
						int t18 = ~SignatureVerifier.class.getName().length();
						sum = 0x2d2fd8ad ^ (0xafe615e4 | t18) + 311432716 - (t18 | 0xbff617ec)
								+ (SignatureVerifier.class.getName().length() & 0x10500249 | 0xc0400841);
						int t19 = ~SignatureVerifier.class.getName().length();
						int t20 = 0x540a0512 & (SignatureVerifier.class.getName().length() & ~t19 & 0x56e9daf) + 91135407 + t19
								- ((t19 | SignatureVerifier.class.getName().length()) & 0x56e9daf);
						int t21 = SignatureVerifier.class.getName().length() & 0xd0100010 | 0x833000a0;
						int t22 = -t20;
						round = 0xd73a05b2 ^ (~t22 & t21) - (t22 & ~t21);
						stepA = (~SignatureVerifier.class.getName().length() | 0xdfefffff) - -806798471
								+ (SignatureVerifier.class.getName().length() & 0x28382801 | 0x9282829);
						stepB = 1174056570 - stepA;
						stepC = -1174056571;
						state = (stepA & stepC) * 2 + stepB;
						continue;
					}
				// Allocates the schedule table and resets index so the key-expansion states fill
				// it from its first entry.
				case -1740520186:
					{
						schedule = new short[((~SignatureVerifier.class.getName().length() | 0xe92fc1c9) & 0x61c8445)
								+ (SignatureVerifier.class.getName().length() & 0x6500624 | 0x401230) ^ 0x65c9671];
						index = ((~SignatureVerifier.class.getName().length() | 0xffa3e21f) & 0x49804ea1)
								+ (SignatureVerifier.class.getName().length() & 0x30401ca0 | 0x30419100) ^ 0x79c1dfa1;
						int t1 = (~SignatureVerifier.class.getName().length() | 0x649dba54) & 0x34011001;
						int t2 = SignatureVerifier.class.getName().length() & 0x10006009;
						jumpA = (SignatureVerifier.class.getName().length() & ~t2 & 0x406008) + 4218888 + t2
								- ((t2 | SignatureVerifier.class.getName().length()) & 0x406008) + t1;
						jumpB = 434661073;
						state = jumpB ^ jumpA;
						continue;
					}
				// Fills schedule[index] from two key bytes, one masked and one shifted, merged as
				// (a ^ b) + (a & b), then advances index. key must be long enough for every index
				// read here, or the array access throws ArrayIndexOutOfBoundsException.
				case -1489518479:
					{
						int len2 = SignatureVerifier.class.getName().length();
						int t1 = (0x85a08468 & 516782023 - len2 + (-(-1 - len2) - 1 | 0xe1328838))
								+ (SignatureVerifier.class.getName().length() & 0xc121c028 | 0x40014001) ^ 0xc5a1c46b;
						int t2 = key[(~index & t1) * (~t1 & index) + (t1 & index) * (t1 | index)] & (((~SignatureVerifier.class.getName()
								.length() | 0x8fb561ca) & 0xd4011a85)
								+ (SignatureVerifier.class.getName().length() & 0x50101a05 | 0x20900108) ^ 0xf4911b72);
						int t3 = ~SignatureVerifier.class.getName().length();
						int t4 = SignatureVerifier.class.getName().length() & 0x2203110 | 0x200d300;
						int t5 = -(0x4622098 & (~t3 & 0x965780aa) + t3);
						byte value = key[(0x662f39a ^ (~t5 & t4) * 2 - (t5 ^ t4)) * index + ((ClassBits.mergeWith(-1, SignatureVerifier.class)
								| 0xfff7dfff) - -67641369 + (SignatureVerifier.class.getName().length() & 0x82042 | 0x642) ^ 0x408265b)];
						int t6 = ~SignatureVerifier.class.getName().length();
						int t7 = (value & ((0x279022c0 & t6 + 1314070430 - (t6 & 0x4e531f9e))
								+ (SignatureVerifier.class.getName().length() & 0x31c02044 | 0x1040040c) ^ 0x37d02633))
								<< ((ClassBits.mergeWith(-1, SignatureVerifier.class) | 0xfdfffffe) - -1107366402
								+ (SignatureVerifier.class.getName().length() & 0x82000041 | 0x80002140) ^ 0xc2013349);
						schedule[index] = (short) ((t7 ^ t2) + (t2 & t7));
						index++;
						nextA = ((ClassBits.mergeWith(-1, SignatureVerifier.class) | 0xf60b90ce) & 0x4505ac40)
								+ (SignatureVerifier.class.getName().length() & 0x9843d10 | 0x88801110);
						nextB = -533943416;
						break;
					}
				// Tail step. With t1 = -index and t2 = -len, the write index t3 - 2*t2 + (t2 ^ t1
				// ^ t3) reduces to t1 - t2, because a ^ b ^ (a | b) equals a & b. For len 10 and
				// index 2 that gives 8, the same element read just above. That byte is XORed with
				// a key byte chosen by index modulo a fixed value, and index counts down.
				case -473033593:
					{
						int len2 = data.length;
						int t1 = -index;
						int t2 = -len2;
						int t3 = t2 | t1;
						byte value = data[data.length - index];
						int len3 = SignatureVerifier.class.getName().length();
						data[t3 - t2 * 2 + (t2 ^ t1 ^ t3)] = (byte) (value ^ key[index % (((0xcb9e47bd
								| len3 - 1 - len3 * 2) & 0x58d38068)
								+ (SignatureVerifier.class.getName().length() & 0x10618843 | 0x21242803) ^ 0x79f7a863)]);
						index--;
						int t4 = (ClassMath.offsetFor(-1, SignatureVerifier.class) | 0x6d1bd13) & 0x468d5000;
						int t5 = SignatureVerifier.class.getName().length() & 0x400c4082;
						nextA = QuadMath.combine(t5, 0xeffdfb7c | -t5 - 1, 268567684, t4);
						nextB = 836032333;
						break;
					}
				// Key-expansion loop test: repeats the schedule-filling state while index is below
				// its bound, then leaves the expansion.
				case 766056152:
					{
						int t1 = (~SignatureVerifier.class.getName().length() | 0xcaf5a54f) & 0x4989824b;
						int len2 = SignatureVerifier.class.getName().length();
						int t2 = len2 + 84675108 - (len2 | 0x50c0a24);
						if (index < (0x6dcd8f6b ^ (~t2 & 0x24440d24) + t2 + t1)) {
							int t3 = (~SignatureVerifier.class.getName().length() | 0x6ffb14d6) & 0x72014033;
							int t4 = SignatureVerifier.class.getName().length() & 0x10025821 | 0xa1888;
							nextA = PairMath.combine(t3 | t4, 2, ~t3 ^ t4);
							nextB = -717449014;
							break;
						}
						nextA = ((~SignatureVerifier.class.getName().length() | 0xa7e82fde) & 0xa0612419)
								+ (SignatureVerifier.class.getName().length() & 0x40094861 | 0x50084862);
						nextB = -887872332;
						break;
					}
				// Sets index to the number of trailing bytes left over, data.length modulo a fixed
				// value, so the tail step runs once per leftover byte.
				case 974072829:
					{
						int len2 = data.length;
						int t1 = (~SignatureVerifier.class.getName().length() | 0x65fe9ca7) & 0xa2648f6;
						int t2 = SignatureVerifier.class.getName().length() & 0xf006550 | 0x65003700;
						int t3 = -t1;
						index = len2 % (0x6f267ff2 ^ (~t3 & t2) - (t3 & ~t2));
						nextA = ((~SignatureVerifier.class.getName().length() | 0x3b134ac3) & 0x820c1403)
								+ (SignatureVerifier.class.getName().length() & 0x900c5408 | 0x11004008);
						nextB = -195569723;
						break;
					}
				// Resets index for the block loop and sets limit to data.length minus its
				// remainder, so the block loop stops before the leftover tail bytes.
				case 998066383:
					index = ((ClassMath.offsetFor(-1, SignatureVerifier.class) | 0x12b95885) & 0x16208a48)
							+ ((SignatureVerifier.class.getName().length() | 0xfbff7da7) + 67142233 | 0x89000110) ^ 0x9f208b58;
					limit = data.length - data.length % (((~SignatureVerifier.class.getName().length() | 0x15dacef5) & 0x501e1a02)
							+ (SignatureVerifier.class.getName().length() & 0xc4049063 | 0x84008061) ^ 0xd41e9a67);
					nextA = ((~SignatureVerifier.class.getName().length() | 0xaef59c61) & 0x2ec1453)
							+ (SignatureVerifier.class.getName().length() & 0x91180012 | 0xb9102a00);
					nextB = 1002689495;
					break;
				// The only exit; data has been rewritten in place, and nothing is returned.
				case 1314339506:
					return;
				// Tail loop test: the tail step runs only while index is above zero. This also
				// keeps data[data.length - index] inside the array, because index 0 would read one
				// past the end.
				case 1734050766:
					{
						int t1 = ~SignatureVerifier.class.getName().length();
						if (index > 0) {
							int len2 = SignatureVerifier.class.getName().length();
							nextA = ((t1 | 0xeffadc8e) & 0x10d1006a)
									+ (0xa086800 | len2 + 402735200 - (len2 | 0x18014060));
							nextB = -115901203;
							break;
						}
						int t2 = SignatureVerifier.class.getName().length() & 0x1120000 | 0x21004004;
						int t3 = -((t1 | 0x5a0ddfdd) & 0x18120300);
						jumpA = (~t3 & t2) - (t3 & ~t2);
						jumpB = 2001041846;
						state = jumpB ^ jumpA;
						continue;
					}
				// Writes the mixed block back as four bytes, two taken from left and two from
				// right by masking and shifting, then moves index forward by four to the next
				// block.
				case 1771480224:
					{
						data[(((~SignatureVerifier.class.getName().length() | 0x422fd499) & 0x4a01800a)
								+ (SignatureVerifier.class.getName().length() & 0x9000502 | 0x5082500) ^ 0x4f09a50a) + index] = (byte) ((((~SignatureVerifier.class
								.getName().length() | 0x5f9a85fe) & 0x1808350)
								+ ((SignatureVerifier.class.getName().length() | 0xffebfdfd) + 1311235 | 0x801400a2) ^ 0x8194830d)
								& left);
						int t1 = (((~SignatureVerifier.class.getName().length() | 0xad39fb88) & 0x2a212880)
								+ (SignatureVerifier.class.getName().length() & 0x43020008 | 0x51428008) ^ 0x7b63a889) + index;
						int t2 = (~SignatureVerifier.class.getName().length() | 0x15e46274) & 0x20b53110;
						int len2 = SignatureVerifier.class.getName().length();
						data[t1] = (byte) (left
								>> (t2 + (0x1428004 | len2 + 558960896 - (len2 | 0x21511100)) ^ 0x21f7b11c)
								& (((~SignatureVerifier.class.getName().length() | 0x7df43de4) & 0x3d300832)
								+ (SignatureVerifier.class.getName().length() & 0x80101a | 0x82174d) ^ 0x3db21f80));
						int t3 = ((~SignatureVerifier.class.getName().length() | 0x2aa0b538) & 0x8230514)
								+ (SignatureVerifier.class.getName().length() & 0x30024 | 0x801010e0);
						int t4 = IndexMath.offset(~t3 | 0x883315f6, -2009917962 - t3, index);
						int t5 = (~SignatureVerifier.class.getName().length() | 0xc3c2f477) & 0x2878811c;
						int len3 = SignatureVerifier.class.getName().length();
						int t6 = ~((0x38b80309 & len3) + 276825601 - (len3 & 0x10800201));
						int t7 = -t5;
						data[t4] = (byte) ((AppUtils2.mix(~t7, t6, t6 + t7 + 1) ^ 0x38f887e2) & right);
						int t8 = (((~SignatureVerifier.class.getName().length() | 0xbf552bf4) & 0x1a230910)
								+ (SignatureVerifier.class.getName().length() & 0x4228004 | 0x84048405) ^ 0x9e278d16) + index;
						int t9 = ~SignatureVerifier.class.getName().length();
						int t10 = ClassMath.offsetFor(0x4763fdfc | t9, SignatureVerifier.class) + (SignatureVerifier.class.getName().length() & 0x2831c0e0);
						int t11 = right >> (0x7cbdc0fa ^ (SignatureVerifier.class.getName().length() | 0x2831c0e0) - (t9 | 0x6f73fdfc)
								+ t10 + (SignatureVerifier.class.getName().length() & 0x68940010 | 0x548c0012));
						int t12 = (~SignatureVerifier.class.getName().length() | 0x5f73b59c) & 0x55c844a4;
						int t13 = SignatureVerifier.class.getName().length() & 0x20884062 | 0xaa028042;
						int t14 = -t12;
						data[t8] = (byte) (t11 & (0xffcac419 ^ (~t14 & t13) - (t14 & ~t13)));
						index += 4;
						nextA = ((~SignatureVerifier.class.getName().length() | 0xf5bfd72f) & 0x13002210)
								+ (SignatureVerifier.class.getName().length() & 0x2002010 | 0x21402);
						nextB = -1824662634;
						break;
					}
				// Round loop test: runs another mixing round until round reaches a fixed count,
				// then goes on to write the block out.
				case 2093236949:
					{
						if (round < (((~SignatureVerifier.class.getName().length() | 0xdb3ab245) & 0x4db02e10)
								+ (SignatureVerifier.class.getName().length() & 0x4800d19 | 0x2005010d) ^ 0x6db52f3d)) {
							stepA = ((~SignatureVerifier.class.getName().length() | 0x4d5991b8) & 0x21320709)
									+ (SignatureVerifier.class.getName().length() & 0x34222601 | 0x14002004);
							stepB = -1287294623 - stepA;
							stepC = 1287294622;
							state = (stepA & stepC) * 2 + stepB;
							continue;
						}
						int t1 = ~SignatureVerifier.class.getName().length();
						nextA = (0x4411012e & -1207265904 + t1 + (-t1 - 1 | 0x47f56a70))
								+ (SignatureVerifier.class.getName().length() & 0x4d110460 | 0x9000440);
						nextB = 612868558;
						break;
					}
				// Any state value not listed lands here and computes a further state. A change to
				// the constants must keep every chain reaching the return case, or the loop never
				// ends.
				default:
					{
						int t1 = ~SignatureVerifier.class.getName().length();
						int t2 = (0xed53ecfc | t1) + 45165696 - (t1 | 0xeff3ecfc);
						nextA = BitMath.fold(t2, 3, -BitLogic.blend(t2, SignatureVerifier.class.getName().length() & 0x2a00020 | 0x94020220), 1);
						nextB = -361272203;
						break;
					}
			}
			// The successor of a breaking case is the XOR of its two values, not nextB on its own,
			// so both must be changed together.
			state = nextA ^ nextB;
		}
	}

	/**
	 * Builds the LoadState in a fixed order. It records the secure-setting flag, checks the single
	 * signature against the allowed hashes, and checks the package name against the allowed
	 * packages. It then runs the tamper probes and verifies the signer set according to the
	 * platform level. Both flags are set on the handler before any tamper probe runs, so they hold
	 * even if a later probe throws.
	 */
	public static final LoadState buildResult(final SignatureVerifier verifier, Context ctx) {
		byte[] encoded = {};
		decode(encoded, new byte[]{});
		Charset charset = StandardCharsets.UTF_8;
		new String(encoded, charset).intern();
		AuthRequest cfg = verifier.config;
		// h is the verifier's inherited handler. It receives two flags through set,
		// SECURE_SETTING_ON and SIGNATURE_MISMATCH, in that order.
		ContextHolder h = verifier.handler;
		byte[] encoded1 = {};
		decode(encoded1, new byte[]{});
		new String(encoded1, charset).intern();
		int sdk = Build.VERSION.SDK_INT;
		boolean signerVerified = false;
		boolean settingEnabled;
		// The secure setting is only read below API 26, Android 8.0. From 26 up, settingEnabled is
		// always false.
		if (sdk < 26) {
			try {
				ContentResolver resolver = ctx.getContentResolver();
				byte[] encoded2 = {};
				decode(encoded2, new byte[]{});
				// getInt with default 0 makes an absent setting count as off, and only the exact
				// value 1 counts as on. Any exception while reading, such as from the resolver,
				// also yields false.
				if (Settings.Secure.getInt(resolver, new String(encoded2, charset).intern(), 0) == 1) {
					settingEnabled = true;
				} else {
					settingEnabled = false;
				}
			} catch (Exception e) {
				settingEnabled = false;
			}
		} else {
			settingEnabled = false;
		}

		h.set(Flags.SECURE_SETTING_ON, settingEnabled);
		String packageName = ctx.getPackageName();
		PackageInfo packageInfo;
		if (packageName != null) {
			PackageManager pm = ctx.getPackageManager();
			if (pm != null) {
				try {
					// 64 is PackageManager.GET_SIGNATURES, which fills packageInfo.signatures. An
					// unknown package, a null package name or a null PackageManager leaves
					// packageInfo null, which leads to the zero-signature branch.
					packageInfo = pm.getPackageInfo(packageName, 64);
				} catch (PackageManager.NameNotFoundException e) {
					packageInfo = null;
				}
			} else {
				packageInfo = null;
			}
		} else {
			packageInfo = null;
		}

		// Fallback list used when no signatures array is available. The branch for API levels
		// below 28 may replace it with the legacy signatures.
		List defaultSigners = EmptyListHolder.INSTANCE;
		Signature[] signatures;
		List sigs;
		if (packageInfo != null && (signatures = packageInfo.signatures) != null) {
			sigs = ArrayUtil.toList(signatures);
		} else {
			sigs = defaultSigners;
		}
		int size = sigs.size();
		boolean signatureMismatch;
		// Exactly one signature is required here. Zero signatures or more than one are logged and
		// counted as a signature mismatch without any hashing.
		if (size != 0) {
			if (size != 1) {
				byte[] encoded2 = {};
				decode(encoded2, new byte[]{});
				Charset charset1 = StandardCharsets.UTF_8;
				String tag = new String(encoded2, charset1).intern();
				byte[] encoded3 = {};
				decode(encoded3, new byte[]{});
				verifier.logInfo(tag, new String(encoded3, charset1).intern());
				signatureMismatch = true;
			} else {
				Signature signature = (Signature) sigs.get(0);
				// getClass() only forces a null check on FORMAT_KEYS; encodeSignature is static.
				FORMAT_KEYS.getClass();
				// encodeSignature returns either the hash String or a failure value, and
				// Outcome.getError tells them apart, so the String cast below only happens when
				// error is null.
				Serializable encodeResult = FormatKeys.encodeSignature(signature);
				Throwable error = Outcome.getError(encodeResult);
				int matched;
				if (error == null) {
					String hash = (String) encodeResult;
					String[] allowed = (String[]) cfg.handler;
					byte[] encoded2 = {};
					decode(encoded2, new byte[]{});
					Charset charset1 = StandardCharsets.UTF_8;
					Preconditions2.checkNotNull(new String(encoded2, charset1).intern(), allowed);
					int count = allowed.length;
					int position = 0;
					// Linear scan of the allowed hashes with isEqual. matched becomes 1 at the
					// first hit, and duplicates in the list change nothing. For allowed {"A","B"}
					// and hash "B", position stops at 1.
					while (true) {
						if (position < count) {
							if (!Preconditions2.isEqual(allowed[position], hash)) {
								position++;
								continue;
							}
							matched = 1;
						} else {
							matched = 0;
						}
						// When nothing matched, logs the hash together with the certificate if it
						// parses, or with the parse error's text if it does not.
						if (matched == 0) {
							byte[] encoded3 = {};
							decode(encoded3, new byte[]{});
							Charset charset2 = StandardCharsets.UTF_8;
							verifier.logInfo(new String(encoded3, charset2).intern(), hash);
							Serializable parsed = parseCertificate(signature);
							if (!(parsed instanceof FailureValue)) {
								X509Certificate certificate = (X509Certificate) parsed;
								byte[] encoded4 = {};
								decode(encoded4, new byte[]{});
								verifier.logCertificate(new String(encoded4, charset2).intern(), certificate);
							}
							Throwable parseError = Outcome.getError(parsed);
							if (parseError != null) {
								byte[] encoded4 = {};
								decode(encoded4, new byte[]{});
								verifier.logInfo(new String(encoded4, charset2).intern(), messageOf(parseError));
							}
						}
						break;
					}
				} else {
					byte[] encoded2 = {};
					decode(encoded2, new byte[]{});
					Charset charset1 = StandardCharsets.UTF_8;
					verifier.logInfo(new String(encoded2, charset1).intern(), messageOf(error));
					Serializable parsed = parseCertificate(signature);
					if (!(parsed instanceof FailureValue)) {
						X509Certificate certificate = (X509Certificate) parsed;
						byte[] encoded3 = {};
						decode(encoded3, new byte[]{});
						verifier.logCertificate(new String(encoded3, charset1).intern(), certificate);
					}
					Throwable parseError = Outcome.getError(parsed);
					if (parseError != null) {
						byte[] encoded3 = {};
						decode(encoded3, new byte[]{});
						verifier.logInfo(new String(encoded3, charset1).intern(), messageOf(parseError));
					}
					// An encoding failure counts as not matched, even when the certificate itself
					// parses and is logged.
					matched = 0;
				}
				if (matched != 0) {
					signatureMismatch = false;
				} else {
					signatureMismatch = true;
				}
			}
		} else {
			byte[] encoded2 = {};
			decode(encoded2, new byte[]{});
			Charset charset1 = StandardCharsets.UTF_8;
			String tag = new String(encoded2, charset1).intern();
			byte[] encoded3 = {};
			decode(encoded3, new byte[]{});
			verifier.logInfo(tag, new String(encoded3, charset1).intern());
			signatureMismatch = true;
		}

		h.set(Flags.SIGNATURE_MISMATCH, signatureMismatch);
		// A null package name is replaced with a decoded fallback, so the comparison below always
		// has a String to compare.
		String packageName1 = ctx.getPackageName();
		if (packageName1 == null) {
			byte[] encoded2 = {};
			decode(encoded2, new byte[]{});
			Charset charset1 = StandardCharsets.UTF_8;
			packageName1 = new String(encoded2, charset1).intern();
		}
		// The allowed package names come from cfg.parent, while hashes came from cfg.handler.
		// checkNotNull fails fast if the list is absent.
		String[] allowedPackages = (String[]) cfg.parent;
		byte[] encoded2 = {};
		decode(encoded2, new byte[]{});
		Charset charset1 = StandardCharsets.UTF_8;
		Preconditions2.checkNotNull(new String(encoded2, charset1).intern(), allowedPackages);
		int packageCount = allowedPackages.length;
		int packageIndex = 0;
		int packageMismatch;
		while (true) {
			// Running past the end of the list without a match logs the current package and sets
			// packageMismatch. An empty allowed list therefore always mismatches.
			if (packageIndex >= packageCount) {
				byte[] encoded3 = {};
				decode(encoded3, new byte[]{});
				Charset charset2 = StandardCharsets.UTF_8;
				String tag = new String(encoded3, charset2).intern();
				String currentPackage = ctx.getPackageName();
				byte[] encoded4 = {};
				decode(encoded4, new byte[]{});
				Preconditions2.checkNotNull(new String(encoded4, charset2).intern(), currentPackage);
				verifier.logInfo(tag, currentPackage);
				packageMismatch = 1;
				break;
			}
			if (Preconditions2.isEqual(allowedPackages[packageIndex], packageName1)) {
				packageMismatch = 0;
				break;
			}
			packageIndex++;
		}
		// Either failure makes identityMismatch true; LoadState receives its negation as the first
		// argument.
		boolean identityMismatch = packageMismatch != 0 || signatureMismatch;
		boolean tamperDetected;
		// tamperDetected is true when isLegacyVerified or verifyWithNativeKey returns true.
		// Because && short-circuits, verifyWithNativeKey runs only if isLegacyVerified returned
		// false, and isPackageVerified only if both returned false. In that last case its result
		// decides: legacy false, native false and package true give tamperDetected false.
		if (!verifier.isLegacyVerified(ctx) && !verifier.verifyWithNativeKey(ctx)) {
			verifier.tamperChecker.getClass();
			if (verifier.isPackageVerified(ctx)) {
				tamperDetected = false;
			} else {
				tamperDetected = true;
			}
		} else {
			tamperDetected = true;
		}
		// SigningInfo exists from API 28, Android 9. 134217728 is
		// PackageManager.GET_SIGNING_CERTIFICATES, which fills signingInfo instead of the legacy
		// signatures.
		if (Build.VERSION.SDK_INT >= 28) {
			String packageName2 = ctx.getPackageName();
			PackageInfo signingPackageInfo;
			if (packageName2 != null) {
				PackageManager pm = ctx.getPackageManager();
				if (pm != null) {
					try {
						signingPackageInfo = pm.getPackageInfo(packageName2, 134217728);
					} catch (PackageManager.NameNotFoundException e) {
						signingPackageInfo = null;
					}
				} else {
					signingPackageInfo = null;
				}
			} else {
				signingPackageInfo = null;
			}
			SigningInfo signingInfo;
			if (signingPackageInfo != null && (signingInfo = signingPackageInfo.signingInfo) != null) {
				// With several signers, every APK-contents signer hash must be allowed, so
				// isPrimary is true. With one signer, the certificate history including rotated
				// keys is checked, and any one allowed hash suffices, so isPrimary is false.
				if (signingInfo.hasMultipleSigners()) {
					Signature[] apkContentsSigners = signingInfo.getApkContentsSigners();
					List signerList;
					if (apkContentsSigners != null) {
						signerList = ArrayUtil.toList(apkContentsSigners);
					} else {
						signerList = null;
					}
					List signers = signerList != null ? signerList : defaultSigners;
					byte[] encoded3 = {-114};
					decode(encoded3, new byte[]{});
					Charset charset2 = StandardCharsets.UTF_8;
					String locationName = new String(encoded3, charset2).intern();
					byte[] encoded4 = {};
					decode(encoded4, new byte[]{});
					signerVerified = verifier.verifyCertificates(signers, locationName, true, new String(encoded4, charset2).intern());
				} else {
					Signature[] signingCertificateHistory = signingInfo.getSigningCertificateHistory();
					List signerList;
					if (signingCertificateHistory != null) {
						signerList = ArrayUtil.toList(signingCertificateHistory);
					} else {
						signerList = null;
					}
					List signers = signerList != null ? signerList : defaultSigners;
					byte[] encoded3 = {38};
					decode(encoded3, new byte[]{});
					Charset charset2 = StandardCharsets.UTF_8;
					String locationName = new String(encoded3, charset2).intern();
					byte[] encoded4 = {};
					decode(encoded4, new byte[]{});
					signerVerified = verifier.verifyCertificates(signers, locationName, false, new String(encoded4, charset2).intern());
				}
			} else {
				// Without signing info only a warning is logged, and signerVerified keeps its
				// initial false.
				byte[] encoded3 = {};
				decode(encoded3, new byte[]{});
				Charset charset2 = StandardCharsets.UTF_8;
				String tag = new String(encoded3, charset2).intern();
				byte[] encoded4 = {};
				decode(encoded4, new byte[]{});
				verifier.logWarning(tag, new String(encoded4, charset2).intern());
			}
		} else {
			// Below API 28 the legacy signatures are checked with isPrimary true and an empty
			// location name. If they are unavailable the fallback list is passed, and
			// verifyCertificates rejects it as empty.
			String packageName2 = ctx.getPackageName();
			PackageInfo legacyPackageInfo;
			if (packageName2 != null) {
				PackageManager pm = ctx.getPackageManager();
				if (pm != null) {
					try {
						legacyPackageInfo = pm.getPackageInfo(packageName2, 64);
					} catch (PackageManager.NameNotFoundException e) {
						legacyPackageInfo = null;
					}
				} else {
					legacyPackageInfo = null;
				}
			} else {
				legacyPackageInfo = null;
			}
			if (legacyPackageInfo != null) {
				Signature[] legacySignatures = legacyPackageInfo.signatures;
				if (legacySignatures != null) {
					defaultSigners = ArrayUtil.toList(legacySignatures);
				}
			}
			byte[] encoded3 = {};
			decode(encoded3, new byte[]{});
			Charset charset2 = StandardCharsets.UTF_8;
			signerVerified = verifier.verifyCertificates(defaultSigners, "", true, new String(encoded3, charset2).intern());
		}
		// The arguments are identity match, no tamper detected and signer verification, in that
		// order; each is true when its check passed.
		return new LoadState(!identityMismatch, !tamperDetected, signerVerified);
	}

	/**
	 * Only EncodedTextBase errors expose their own text. For any other throwable a fixed decoded
	 * label is returned, and the throwable's message is not used.
	 */
	public static String messageOf(Throwable error) {
		if (error instanceof EncodedTextBase) {
			return ((EncodedTextBase) error).getText();
		}
		byte[] encoded = {};
		decode(encoded, new byte[]{});
		Charset charset = StandardCharsets.UTF_8;
		return new String(encoded, charset).intern();
	}

	/**
	 * Returns either the X509Certificate or a failure value from BitMath.toFailure that wraps a
	 * NullResultException with the cause. An Exception from factory lookup, parsing, the cast or
	 * close becomes that failure. A Throwable that is not an Exception, such as an Error, still
	 * propagates.
	 */
	public static Serializable parseCertificate(Signature signature) {
		Exception error;
		parse: {
			Charset charset;
			CertificateFactory factory;
			ByteArrayInputStream stream;
			try {
				byte[] encoded = {};
				decode(encoded, new byte[]{});
				charset = StandardCharsets.UTF_8;
				factory = CertificateFactory.getInstance(new String(encoded, charset).intern());
				byte[] encoded1 = {};
				decode(encoded1, new byte[]{});
				Preconditions2.checkNotNull(new String(encoded1, charset).intern(), factory);
				// Android's Signature holds the encoded signing certificate, so its bytes can be
				// fed straight to the certificate factory.
				byte[] signatureBytes = signature.toByteArray();
				stream = new ByteArrayInputStream(signatureBytes);
			} catch (Exception e) {
				error = e;
				break parse;
			}
			X509Certificate certificate;
			try {
				// requireValue rejects a null result. The X509Certificate cast throws
				// ClassCastException for any other certificate type, and that exception is turned
				// into a failure like a parse error.
				Certificate generated = factory.generateCertificate(stream);
				byte[] encoded = {};
				decode(encoded, new byte[]{});
				Preconditions2.requireValue(new String(encoded, charset).intern(), generated);
				certificate = (X509Certificate) generated;
			} catch (Throwable thrown) {
				// Throwing thrown again lets closeWithSuppressed close the stream and attach any
				// close failure to the original. The original is then rethrown and caught as
				// closeError to be wrapped.
				try {
					throw thrown;
				} catch (Throwable rethrown) {
					try {
						AppUtils2.closeWithSuppressed(stream, thrown);
						throw rethrown;
					} catch (Exception closeError) {
						error = closeError;
						break parse;
					}
				}
			}
			// The success path closes the stream before returning. A failing close turns an
			// already parsed certificate into a failure result.
			try {
				stream.close();
				return certificate;
			} catch (Exception e) {
				error = e;
			}
		}
		byte[] encoded = {};
		decode(encoded, new byte[]{});
		Charset charset = StandardCharsets.UTF_8;
		String message = new String(encoded, charset).intern();
		return BitMath.toFailure(new NullResultException(message, error));
	}

	/**
	 * Builds a set from the allowed hashes in config.handler and returns true only when every
	 * element of list is in it. Order and duplicates in list do not matter, and with standard
	 * collections an empty list passes.
	 */
	public final boolean containsAllAllowed(List list) {
		String[] allowed = (String[]) config.handler;
		byte[] encoded = {};
		decode(encoded, new byte[]{});
		Charset charset = StandardCharsets.UTF_8;
		Preconditions2.checkNotNull(new String(encoded, charset).intern(), allowed);
		return ArrayUtil.toSet(allowed).containsAll(list);
	}

	@Override
	public final void check(Context ctx) {
		byte[] encoded = {};
		decode(encoded, new byte[]{});
		Charset charset = StandardCharsets.UTF_8;
		new String(encoded, charset).intern();
		byte[] encoded1 = {};
		decode(encoded1, new byte[]{});
		new String(encoded1, charset).intern();
		// The task is given this verifier, the context and 0. isPackageVerified builds the same
		// task type with 1 and calls invoke on it directly instead of going through CheckRunner.
		LoadState state = CheckRunner.run(new VerifierTask(this, ctx, 0));
		byte[] encoded2 = {};
		BaseCodec.transform(encoded2, new byte[]{});
		new String(encoded2, charset).intern();
		AppCore core = appCore;
		Monitor monitor = core.monitor;
		monitor.getClass();
		int statusCode = VerificationStatus.CODE;
		byte[] encoded3 = {};
		BaseCodec.transform(encoded3, new byte[]{});
		logResult(new String(encoded3, charset).intern(), state);
		// An incomplete state gets one extra log line after the general result log.
		if (state.isIncomplete()) {
			byte[] encoded4 = {};
			BaseCodec.transform(encoded4, new byte[]{});
			String message = new String(encoded4, charset).intern();
			monitor.getClass();
			logMessage(message);
		}
		// When the state has no cache, the core is told through report with a null first argument.
		if (!state.hasCache) {
			monitor.getClass();
			byte[] encoded4 = {};
			BaseCodec.transform(encoded4, new byte[]{});
			core.report(null, new String(encoded4, charset).intern());
		}
	}

	/**
	 * Exchanges the allowed hash list with the native j call under a random one-byte mask. It
	 * checks the reply's trailing checksum and, on a usable reply, hashes the payload and tries to
	 * parse it as a certificate. It returns true only when a payload passed every check and was
	 * hashed, logging the hash and any certificate.
	 */
	public final boolean verifyWithNativeKey(Context ctx) {
		// Two independent seeds: seedA is folded into the request mask and into the checksum
		// check, and seedB is XORed onto every byte sent and received.
		RandomSource random = RandomIds.lock;
		byte seedA = ArrayUtil.firstByte(random.nextRandomBytes());
		byte seedB = ArrayUtil.firstByte(random.nextRandomBytes());
		BNatives natives = BNatives.Oo0O;
		String[] allowed = (String[]) config.handler;
		byte[] encoded = {};
		decode(encoded, new byte[]{});
		Charset charset = StandardCharsets.UTF_8;
		Preconditions2.checkNotNull(new String(encoded, charset).intern(), allowed);
		StringBuilder builder = new StringBuilder();
		// Every item is followed by a comma, so {"a","b"} becomes "a,b," and an empty list becomes
		// an empty string.
		for (String item : allowed) {
			builder.append(item);
			builder.append(',');
		}
		String joined = builder.toString();
		byte[] encoded1 = {};
		decode(encoded1, new byte[]{});
		Charset charset1 = StandardCharsets.UTF_8;
		Preconditions2.checkNotNull(new String(encoded1, charset1).intern(), joined);
		byte[] bytes = ByteTransforms.toBytes(joined);
		int length = bytes.length;
		byte maskA = seedA;
		// maskA is seedA XORed with every request byte. For bytes {0x61,0x62} and seedA 0x01 that
		// is 0x01 ^ 0x61 ^ 0x62 = 0x02, which xorAll then combines with the bytes.
		for (int i = 0; i < length; i++) {
			maskA ^= bytes[i];
		}
		byte[] maskedBytes = ArrayUtil.xorAll(bytes, maskA);
		int maskedLength = maskedBytes.length;
		ArrayList request = new ArrayList<>(maskedLength);
		for (byte value : maskedBytes) {
			request.add(Byte.valueOf((byte) (value ^ seedB)));
		}
		// The native side receives the masked request plus both seeds; a null reply is handled
		// below as a warning.
		byte[] response = natives.j(ctx, ByteArrays.toByteArray(request), seedA, seedB);
		byte[] encoded2 = {};
		decode(encoded2, new byte[]{});
		Charset charset2 = StandardCharsets.UTF_8;
		String tag = new String(encoded2, charset2).intern();
		CornerScale result = null;
		byte[] payload;
		if (response == null) {
			byte[] encoded3 = {};
			decode(encoded3, new byte[]{});
			logWarning(tag, new String(encoded3, charset2).intern());
			payload = null;
		} else {
			int responseLength = response.length;
			ArrayList unmasked = new ArrayList<>(responseLength);
			// Undoes the seedB mask. The last reply byte is the checksum and the rest is the
			// payload, so a one-byte reply has an empty payload.
			for (byte value : response) {
				unmasked.add(Byte.valueOf((byte) (value ^ seedB)));
			}
			payload = ByteArrays.toByteArray(ByteArrays.dropLast(unmasked));
			byte checksum = ((Number) ByteArrays.lastValue(unmasked)).byteValue();
			// The expected checksum is seedA XORed with each payload byte; for a one-byte reply it
			// is seedA itself. For seedA 0x05 and payload {0x10,0x20}, 0x05 ^ 0x10 ^ 0x20 = 0x35
			// must equal the last byte.
			if (response.length != 1) {
				int payloadLength = payload.length;
				for (int i = 0; i < payloadLength; i++) {
					seedA ^= payload[i];
				}
			}
			// A checksum mismatch and the MISSING and FAILED markers each log a warning, while the
			// EMPTY marker is dropped silently. All four clear the payload, so the method returns
			// false.
			if (checksum != seedA) {
				byte[] encoded3 = {};
				decode(encoded3, new byte[]{});
				Charset charset3 = StandardCharsets.UTF_8;
				logWarning(tag, new String(encoded3, charset3).intern());
				payload = null;
			} else if (Arrays.equals(payload, MARKER_MISSING)) {
				byte[] encoded3 = {};
				decode(encoded3, new byte[]{});
				Charset charset3 = StandardCharsets.UTF_8;
				logWarning(tag, new String(encoded3, charset3).intern());
				payload = null;
			} else if (Arrays.equals(payload, MARKER_FAILED)) {
				byte[] encoded3 = {};
				decode(encoded3, new byte[]{});
				Charset charset3 = StandardCharsets.UTF_8;
				logWarning(tag, new String(encoded3, charset3).intern());
				payload = null;
			} else if (Arrays.equals(payload, MARKER_EMPTY)) {
				payload = null;
			}
		}
		// Hashes the payload with the MessageDigest algorithm named by the decoded string and
		// encodes the result with Base64 flag 2, NO_WRAP, so there is no trailing newline. Any
		// exception here leaves result null.
		digest: {
			if (payload != null) {
				Charset charset3;
				String hash;
				try {
					byte[] encoded3 = {};
					decode(encoded3, new byte[]{});
					charset3 = StandardCharsets.UTF_8;
					MessageDigest messageDigest = MessageDigest.getInstance(new String(encoded3, charset3).intern());
					byte[] encoded4 = {};
					decode(encoded4, new byte[]{});
					Preconditions2.checkNotNull(new String(encoded4, charset3).intern(), messageDigest);
					byte[] hashBytes = messageDigest.digest(payload);
					byte[] encoded5 = {};
					decode(encoded5, new byte[]{});
					Preconditions2.checkNotNull(new String(encoded5, charset3).intern(), hashBytes);
					hash = Base64.encodeToString(hashBytes, 2);
				} catch (Exception e) {
					break digest;
				}
				// Parse failures fall through to a CornerScale with a null certificate. A hashed
				// payload therefore still counts as found even when it is not a readable
				// certificate.
				parse: {
					ByteArrayInputStream stream;
					Exception error;
					try {
						stream = new ByteArrayInputStream(payload);
					} catch (Exception e) {
						error = e;
						break parse;
					}
					X509Certificate certificate;
					try {
						byte[] encoded3 = {};
						decode(encoded3, new byte[]{});
						CertificateFactory factory = CertificateFactory.getInstance(new String(encoded3, charset3).intern());
						byte[] encoded4 = {};
						decode(encoded4, new byte[]{});
						Preconditions2.checkNotNull(new String(encoded4, charset3).intern(), factory);
						Certificate generated = factory.generateCertificate(stream);
						byte[] encoded5 = {};
						decode(encoded5, new byte[]{});
						Preconditions2.requireValue(new String(encoded5, charset3).intern(), generated);
						certificate = (X509Certificate) generated;
					} catch (Throwable thrown) {
						try {
							throw thrown;
						} catch (Throwable rethrown) {
							try {
								AppUtils2.closeWithSuppressed(stream, thrown);
								throw rethrown;
							} catch (Exception closeError) {
								error = closeError;
								break parse;
							}
						}
					}
					try {
						stream.close();
						result = new CornerScale(hash, certificate);
						break digest;
					} catch (Exception e) {
						error = e;
					}
				}
				result = new CornerScale(hash, null);
			}
		}
		// result is non-null only when a payload survived every check and was hashed.
		if (result == null) {
			return false;
		}
		String hash = (String) result.name;
		byte[] encoded3 = {};
		decode(encoded3, new byte[]{});
		Charset charset3 = StandardCharsets.UTF_8;
		logInfo(new String(encoded3, charset3).intern(), hash);
		X509Certificate certificate = (X509Certificate) result.certificate;
		if (certificate != null) {
			byte[] encoded4 = {};
			decode(encoded4, new byte[]{});
			logCertificate(new String(encoded4, charset3).intern(), certificate);
		}
		return true;
	}

	/**
	 * Reads the APK signing block once per process through a shared cached result and compares its
	 * certificates' hashes with the allowed hashes. It returns true only when all are allowed.
	 * Otherwise it records the hashes in packageFindings, logs them and returns false. Any
	 * throwable is rethrown unchanged through rethrow.
	 */
	public final boolean isPackageVerified(Context ctx) {
		try {
			ItemListLoader.INSTANCE.getClass();
			VerifierTask task = new VerifierTask(this, ctx, 1);
			byte[] encoded = {};
			ItemListLoader.decode(encoded, new byte[]{});
			Charset charset = StandardCharsets.UTF_8;
			new String(encoded, charset).intern();
			// ItemListLoader.LOCK guards cachedResult, so concurrent callers read and parse the
			// block only once. Each exit from the labelled blocks below unlocks before it returns
			// or rethrows.
			ReentrantLock lock = ItemListLoader.LOCK;
			lock.lock();
			load: {
				ParcelFileDescriptor descriptor;
				Throwable failure;
				Throwable unlockFailure;
				close: {
					Object loaded;
					store: {
						Throwable readFailure;
						read: {
							FileInputStream stream;
							try {
								// Once cachedResult is set, success or failure, every later call
								// reuses it, so a failed read is never retried in this process.
								if (ItemListLoader.cachedResult != null) {
									break load;
								}
								// The task yields a file descriptor number, or null. Null caches a
								// NullResultException failure wrapping an IllegalStateException.
								Integer fileDescriptorNumber = (Integer) task.invoke();
								if (fileDescriptorNumber == null) {
									byte[] encoded1 = {};
									ItemListLoader.decode(encoded1, new byte[]{});
									String message = new String(encoded1, charset).intern();
									IllegalStateException missing = new IllegalStateException();
									FailureValue failed = BitMath.toFailure(new NullResultException(message, missing));
									ItemListLoader.cachedResult = new Outcome(failed);
									break load;
								}
								// adoptFd makes the ParcelFileDescriptor own the descriptor.
								// closeWithSuppressed on descriptor releases it on the success
								// path and on the failure path.
								descriptor = ParcelFileDescriptor.adoptFd(fileDescriptorNumber);
								try {
									FileDescriptor fileDescriptor = descriptor.getFileDescriptor();
									stream = new FileInputStream(fileDescriptor);
								} catch (Throwable e) {
									readFailure = e;
									break read;
								}
							} catch (Throwable e) {
								unlockFailure = e;
								lock.unlock();
								throw unlockFailure;
							}
							// The parser reads the file through its channel. A parse or close
							// failure reaches the read label and is cached as a wrapped failure,
							// not thrown.
							try {
								FileChannel channel = stream.getChannel();
								channel.getClass();
								ChannelSource source = new ChannelSource(channel);
								Object parser = SignatureBlockParser.INSTANCE;
								loaded = SignatureBlockParser.parse(source);
							} catch (Throwable e) {
								try {
									throw e;
								} catch (Throwable rethrown) {
									try {
										AppUtils2.closeWithSuppressed(stream, e);
										throw rethrown;
									} catch (Throwable closeError) {
										readFailure = closeError;
										break read;
									}
								}
							}
							try {
								stream.close();
								break store;
							} catch (Throwable e) {
								readFailure = e;
							}
						}
						// Read failures are wrapped the same way as a missing descriptor and then
						// stored like a parsed value.
						try {
							byte[] encoded1 = {};
							ItemListLoader.decode(encoded1, new byte[]{});
							Charset charset1 = StandardCharsets.UTF_8;
							String message = new String(encoded1, charset1).intern();
							loaded = BitMath.toFailure(new NullResultException(message, readFailure));
						} catch (Throwable e) {
							failure = e;
							break close;
						}
					}
					try {
						ItemListLoader.cachedResult = new Outcome(loaded);
					} catch (Throwable e) {
						failure = e;
						break close;
					}
					try {
						AppUtils2.closeWithSuppressed(descriptor, null);
						break load;
					} catch (Throwable e) {
						unlockFailure = e;
						lock.unlock();
						throw unlockFailure;
					}
				}
				// When storing fails, the descriptor is closed with the failure attached, then the
				// failure goes out through unlockFailure after the lock is released.
				try {
					throw failure;
				} catch (Throwable rethrown) {
					try {
						AppUtils2.closeWithSuppressed(descriptor, failure);
						throw rethrown;
					} catch (Throwable e) {
						unlockFailure = e;
					}
				}
				lock.unlock();
				throw unlockFailure;
			}
			lock.unlock();
			Object cached = ItemListLoader.getCachedValue();
			byte[] encoded1 = {};
			decode(encoded1, new byte[]{});
			Charset charset1 = StandardCharsets.UTF_8;
			String tag = new String(encoded1, charset1).intern();
			Throwable error = Outcome.getError(cached);
			// Logs the cached error by its type: MessageError detail, NullResultException detail
			// under a decoded label, or a fixed label for other throwables. Any other
			// EncodedTextBase subtype throws UnexpectedBranchError, which the outer catch
			// rethrows.
			if (error != null) {
				String label;
				String detail;
				if (error instanceof EncodedTextBase) {
					EncodedTextBase textError = (EncodedTextBase) error;
					if (textError instanceof MessageError) {
						logInfo(tag, ((MessageError) error).detail);
					} else {
						if (!(textError instanceof NullResultException)) {
							throw new UnexpectedBranchError();
						}
						NullResultException causeError = (NullResultException) error;
						byte[] encoded2 = {};
						decode(encoded2, new byte[]{});
						label = new String(encoded2, charset1).intern();
						detail = causeError.detail;
						logInfo(label, detail);
					}
				} else {
					byte[] encoded2 = {};
					decode(encoded2, new byte[]{});
					label = new String(encoded2, charset1).intern();
					byte[] encoded3 = {};
					decode(encoded3, new byte[]{});
					detail = new String(encoded3, charset1).intern();
					logInfo(label, detail);
				}
			}
			// Success path: each certificate's encoded bytes are hashed with encodeCertificate.
			// The first encoding failure is logged and ends the method with false, with no finding
			// recorded.
			if (Outcome.getError(cached) == null) {
				ParsedSignatures parsed = (ParsedSignatures) cached;
				ArrayList certificates = parsed.certificates;
				int capacity = CollectionMapper.capacityFor(certificates, 10);
				ArrayList hashes = new ArrayList<>(capacity);
				int size = certificates.size();
				int i = 0;
				while (i < size) {
					Object item = certificates.get(i);
					i++;
					Certificate certificate = (X509Certificate) item;
					FormatKeys keys = SignatureVerifier.FORMAT_KEYS;
					byte[] encodedCertificate = certificate.getEncoded();
					byte[] encoded2 = {};
					decode(encoded2, new byte[]{});
					Charset charset2 = StandardCharsets.UTF_8;
					Preconditions2.checkNotNull(new String(encoded2, charset2).intern(), encodedCertificate);
					keys.getClass();
					Serializable encodeResult = FormatKeys.encodeCertificate(encodedCertificate);
					Throwable encodeError = Outcome.getError(encodeResult);
					if (encodeError != null) {
						byte[] encoded3 = {};
						decode(encoded3, new byte[]{});
						logInfo(new String(encoded3, charset2).intern(), messageOf(encodeError));
						return false;
					}
					hashes.add((String) encodeResult);
				}
				// All hashes allowed means verified. Otherwise the signer name and the first
				// certificate are logged, and the hash list is recorded as a SignerGroup under a
				// decoded group name.
				if (containsAllAllowed(hashes)) {
					return true;
				}
				byte[] encoded2 = {};
				decode(encoded2, new byte[]{});
				Charset charset2 = StandardCharsets.UTF_8;
				logInfo(new String(encoded2, charset2).intern(), (String) parsed.signer.name);
				byte[] encoded3 = {};
				decode(encoded3, new byte[]{});
				String groupName = new String(encoded3, charset2).intern();
				byte[] encoded4 = {};
				CheckRunner.decode(encoded4, new byte[]{});
				Preconditions2.checkParameter(new String(encoded4, charset2).intern(), groupName);
				byte[] encoded5 = {};
				CheckRunner.decode(encoded5, new byte[]{});
				new String(encoded5, charset2).intern();
				packageFindings.add(new SignerGroup(groupName, hashes));
				X509Certificate firstCertificate = (X509Certificate) ByteArrays.firstOrNull(certificates);
				if (firstCertificate != null) {
					byte[] encoded6 = {};
					decode(encoded6, new byte[]{});
					logCertificate(new String(encoded6, charset2).intern(), firstCertificate);
				}
			}
			return false;
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	/**
	 * Runs the same masked exchange as verifyWithNativeKey, but sends the allowed package names
	 * from config.parent to the native h call. A valid payload is read as text in
	 * TextEncoding.DEFAULT. Returns true, after logging that text, only when a payload survived
	 * the checksum and marker checks.
	 */
	public final boolean isLegacyVerified(Context ctx) {
		RandomSource random = RandomIds.lock;
		byte seedA = ArrayUtil.firstByte(random.nextRandomBytes());
		byte seedB = ArrayUtil.firstByte(random.nextRandomBytes());
		BNatives natives = BNatives.Oo0O;
		String[] allowed = (String[]) config.parent;
		byte[] encoded = {};
		decode(encoded, new byte[]{});
		Charset charset = StandardCharsets.UTF_8;
		Preconditions2.checkNotNull(new String(encoded, charset).intern(), allowed);
		StringBuilder builder = new StringBuilder();
		for (String item : allowed) {
			builder.append(item);
			builder.append(',');
		}
		String joined = builder.toString();
		byte[] encoded1 = {};
		decode(encoded1, new byte[]{});
		Charset charset1 = StandardCharsets.UTF_8;
		Preconditions2.checkNotNull(new String(encoded1, charset1).intern(), joined);
		byte[] bytes = ByteTransforms.toBytes(joined);
		int length = bytes.length;
		byte maskA = seedA;
		for (int i = 0; i < length; i++) {
			maskA ^= bytes[i];
		}
		byte[] maskedBytes = ArrayUtil.xorAll(bytes, maskA);
		int maskedLength = maskedBytes.length;
		ArrayList request = new ArrayList<>(maskedLength);
		for (byte value : maskedBytes) {
			request.add(Byte.valueOf((byte) (value ^ seedB)));
		}
		byte[] response = natives.h(ctx, ByteArrays.toByteArray(request), seedA, seedB);
		byte[] encoded2 = {};
		decode(encoded2, new byte[]{});
		Charset charset2 = StandardCharsets.UTF_8;
		String tag = new String(encoded2, charset2).intern();
		String found = null;
		byte[] payload;
		if (response == null) {
			byte[] encoded3 = {};
			decode(encoded3, new byte[]{});
			logWarning(tag, new String(encoded3, charset2).intern());
			payload = null;
		} else {
			int responseLength = response.length;
			ArrayList unmasked = new ArrayList<>(responseLength);
			for (byte value : response) {
				unmasked.add(Byte.valueOf((byte) (value ^ seedB)));
			}
			payload = ByteArrays.toByteArray(ByteArrays.dropLast(unmasked));
			byte checksum = ((Number) ByteArrays.lastValue(unmasked)).byteValue();
			if (response.length != 1) {
				int payloadLength = payload.length;
				for (int i = 0; i < payloadLength; i++) {
					seedA ^= payload[i];
				}
			}
			if (checksum != seedA) {
				byte[] encoded3 = {};
				decode(encoded3, new byte[]{});
				Charset charset3 = StandardCharsets.UTF_8;
				logWarning(tag, new String(encoded3, charset3).intern());
				payload = null;
			} else if (Arrays.equals(payload, MARKER_MISSING)) {
				byte[] encoded3 = {};
				decode(encoded3, new byte[]{});
				Charset charset3 = StandardCharsets.UTF_8;
				logWarning(tag, new String(encoded3, charset3).intern());
				payload = null;
			} else if (Arrays.equals(payload, MARKER_FAILED)) {
				byte[] encoded3 = {};
				decode(encoded3, new byte[]{});
				Charset charset3 = StandardCharsets.UTF_8;
				logWarning(tag, new String(encoded3, charset3).intern());
				payload = null;
			} else if (Arrays.equals(payload, MARKER_EMPTY)) {
				payload = null;
			}
		}
		// A cleared payload leaves found null, which is the only way this method returns false
		// after a reply.
		if (payload != null) {
			Charset charset3 = TextEncoding.DEFAULT;
			found = new String(payload, charset3);
		}
		if (found == null) {
			return false;
		}
		byte[] encoded3 = {};
		decode(encoded3, new byte[]{});
		Charset charset3 = StandardCharsets.UTF_8;
		logInfo(new String(encoded3, charset3).intern(), found);
		return true;
	}

	/**
	 * Hashes each signature and accepts the list when all hashes are allowed (isPrimary) or when
	 * at least one is (not isPrimary). A rejected list adds a hash group and a certificate group
	 * to signatureFindings. An empty list or a hashing failure only logs a warning; every failure
	 * returns false.
	 */
	public final boolean verifyCertificates(List signatures, String locationName, boolean isPrimary, String tag) {
		if (signatures.isEmpty()) {
			byte[] encoded = {};
			decode(encoded, new byte[]{});
			Charset charset = StandardCharsets.UTF_8;
			logWarning(new String(encoded, charset).intern(), tag);
			return false;
		}
		int capacity = CollectionMapper.capacityFor(signatures, 10);
		ArrayList hashes = new ArrayList<>(capacity);
		// mapped starts as the hash list and is replaced by a failure on the first encoding error,
		// which also stops the loop so later signatures are not hashed.
		Object mapped = hashes;
		for (Signature signature : (List<Signature>) signatures) {
			FORMAT_KEYS.getClass();
			Serializable encodeResult = FormatKeys.encodeSignature(signature);
			Throwable encodeError = Outcome.getError(encodeResult);
			if (encodeError != null) {
				mapped = BitMath.toFailure(encodeError);
				break;
			}
			hashes.add((String) encodeResult);
		}
		Throwable error = Outcome.getError(mapped);
		if (error == null) {
			List certHashes = (List) mapped;
			boolean allowed;
			decide: {
				// The any-match scan rereads config.handler for each hash and stops at the first
				// hash found in it. An exhausted iterator or an empty hash list leaves allowed
				// false.
				if (isPrimary) {
					allowed = containsAllAllowed(certHashes);
				} else {
					scan: {
						if (!certHashes.isEmpty()) {
							Iterator iterator = certHashes.iterator();
							String hash;
							String[] allowedHashes;
							do {
								if (!iterator.hasNext()) {
									break scan;
								}
								hash = (String) iterator.next();
								allowedHashes = (String[]) config.handler;
								byte[] encoded = {};
								decode(encoded, new byte[]{});
								Charset charset = StandardCharsets.UTF_8;
								Preconditions2.checkNotNull(new String(encoded, charset).intern(), allowedHashes);
							} while (!ArrayUtil.containsString(allowedHashes, hash));
							allowed = true;
							break decide;
						}
					}
					allowed = false;
				}
			}
			if (!allowed) {
				byte[] encoded = {};
				decode(encoded, new byte[]{});
				Charset charset = StandardCharsets.UTF_8;
				// Both finding names are formatted with locationName. The hash group keeps every
				// computed hash, while the certificate group keeps only signatures that parse;
				// unparseable ones are logged and skipped.
				String groupName = ViewUtils.format(new String(encoded, charset).intern(), locationName);
				byte[] encoded1 = {};
				CheckRunner.decode(encoded1, new byte[]{});
				Preconditions2.checkParameter(new String(encoded1, charset).intern(), groupName);
				byte[] encoded2 = {};
				CheckRunner.decode(encoded2, new byte[]{});
				new String(encoded2, charset).intern();
				SignerGroup group = new SignerGroup(groupName, certHashes);
				ArrayList findings = signatureFindings;
				findings.add(group);
				ArrayList certificates = new ArrayList<>();
				Iterator entries = signatures.iterator();
				while (entries.hasNext()) {
					Serializable parsed = parseCertificate((Signature) entries.next());
					Throwable parseError = Outcome.getError(parsed);
					if (parseError != null) {
						byte[] encoded3 = {};
						decode(encoded3, new byte[]{});
						Charset charset1 = StandardCharsets.UTF_8;
						logWarning(new String(encoded3, charset1).intern(), messageOf(parseError));
						parsed = null;
					}
					X509Certificate certificate = (X509Certificate) parsed;
					if (certificate != null) {
						certificates.add(certificate);
					}
				}
				byte[] encoded3 = {};
				decode(encoded3, new byte[]{});
				Charset charset1 = StandardCharsets.UTF_8;
				String certGroupName = ViewUtils.format(new String(encoded3, charset1).intern(), locationName);
				byte[] encoded4 = {};
				CheckRunner.decode(encoded4, new byte[]{});
				Preconditions2.checkParameter(new String(encoded4, charset1).intern(), certGroupName);
				byte[] encoded5 = {};
				CheckRunner.decode(encoded5, new byte[]{});
				new String(encoded5, charset1).intern();
				findings.add(new SignerCertGroup(certGroupName, certificates));
				return false;
			}
			return true;
		}
		byte[] encoded = {};
		decode(encoded, new byte[]{});
		Charset charset = StandardCharsets.UTF_8;
		logWarning(new String(encoded, charset).intern(), messageOf(error));
		return false;
	}

	// Rethrows a checked throwable without declaring it.
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// Generic erasure makes the cast unchecked, so the original throwable is thrown as is. The
		// RuntimeException return type lets callers write throw rethrow(x) so the compiler sees
		// that the path ends.
		throw (T) thrown;
	}

}
