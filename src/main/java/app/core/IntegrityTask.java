/*
 * Produces a value on demand. Kind 0 delegates to SignatureVerifier.buildResult, and every other
 * kind makes a round trip through BNatives. That path reads the package resource file, or the
 * verifier's known signature when the path is null. It appends an XOR checksum seeded by a random
 * byte, masks every byte with a second random byte, and passes the result with seed and mask to
 * natives.n. The reply is unmasked, reversed and checked: failures go to reportError and give
 * null, and an accepted 4-byte payload becomes an Integer.
 */
package app.core;

import android.content.Context;

import androidx.security.BNatives;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

public final class IntegrityTask implements ValueProvider {
    public final int kind;
    public final SignatureVerifier verifier;
    public final Context context;

    public IntegrityTask(SignatureVerifier signatureVerifier, Context context, int kind) {
        this.kind = kind;
        this.verifier = signatureVerifier;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return SignatureVerifier.buildResult(this.verifier, this.context);
            default:
                byte[] unusedText = {};
                SignatureVerifier.unscramble(unusedText, new byte[]{});
                Charset charset = StandardCharsets.UTF_8;
                new String(unusedText, charset).intern();
                BaseVerifier baseVerifier = this.verifier;
                byte[] knownSignature = baseVerifier.knownSignature;
                byte[] unusedText2 = {};
                SignatureVerifier.unscramble(unusedText2, new byte[]{});
                new String(unusedText2, charset).intern();
                // seed and mask are drawn fresh on each call, so the bytes sent differ from call
                // to call even for the same input.
                RandomSource randomSource = RandomIds.SOURCE;
                byte seed = ByteArrays.toByte(randomSource.next());
                byte mask = ByteArrays.toByte(randomSource.next());
                BNatives natives = BNatives.Oo0O;
                String packageResourcePath = this.context.getPackageResourcePath();
                int i = 0;
                ArrayList maskedInput;
                if (packageResourcePath == null) {
                    int length = knownSignature.length;
                    // The checksum starts at seed and XORs in every byte. For example, seed 0x05
                    // over {0x01, 0x02} gives 0x06, so {0x01, 0x02, 0x06} is built, and mask 0x10
                    // turns it into {0x11, 0x12, 0x16}.
                    byte checksum = seed;
                    for (int j = 0; j < length; j++) {
                        checksum ^= knownSignature[j];
                    }
                    byte[] withChecksum = ByteArrays.append(knownSignature, checksum);
                    maskedInput = new ArrayList<>(withChecksum.length);
                    for (byte value : withChecksum) {
                        maskedInput.add(Byte.valueOf((byte) (value ^ mask)));
                    }
                } else {
                    // Applies the same checksum and mask as the null branch, but over the whole
                    // package file read into memory.
                    byte[] bytes = ReadOnlyBuffer.readBytes(packageResourcePath);
                    int length = bytes.length;
                    byte checksum = seed;
                    for (int j = 0; j < length; j++) {
                        checksum ^= bytes[j];
                    }
                    byte[] withChecksum = ByteArrays.append(bytes, checksum);
                    maskedInput = new ArrayList<>(withChecksum.length);
                    for (byte value : withChecksum) {
                        maskedInput.add(Byte.valueOf((byte) (value ^ mask)));
                    }
                }
                byte[] response = natives.n(CollectionsJvm.toArray(maskedInput), seed, mask);
                byte[] textBytes = {};
                SignatureVerifier.unscramble(textBytes, new byte[]{});
                Charset charset1 = StandardCharsets.UTF_8;
                String text = new String(textBytes, charset1).intern();
                Integer num = null;
                byte[] payload;
                if (response == null) {
                    byte[] messageBytes = {};
                    SignatureVerifier.unscramble(messageBytes, new byte[]{});
                    baseVerifier.reportError(text, new String(messageBytes, charset1).intern());
                    payload = null;
                } else {
                    // Each reply byte is XORed with the same mask used on the way out before any
                    // check is made.
                    ArrayList unmasked = new ArrayList<>(response.length);
                    for (byte value : response) {
                        unmasked.add(Byte.valueOf((byte) (value ^ mask)));
                    }
                    // payload holds every unmasked reply byte in reverse order, while
                    // expectedChecksum is the last unmasked reply byte.
                    payload = CollectionsJvm.toArray(CollectionsJvm.reversed(unmasked));
                    byte expectedChecksum = ((Number) CollectionsJvm.last(unmasked)).byteValue();
                    // A one-byte reply skips the fold, so its only byte must equal the original
                    // seed. Longer replies XOR every payload byte into seed before the comparison.
                    if (response.length != 1) {
                        int length = payload.length;
                        for (; i < length; i++) {
                            seed ^= payload[i];
                        }
                    }
                    if (expectedChecksum != seed) {
                        byte[] messageBytes = {};
                        SignatureVerifier.unscramble(messageBytes, new byte[]{});
                        baseVerifier.reportError(text, new String(messageBytes, charset1).intern());
                        payload = null;
                    } else if (Arrays.equals(payload, baseVerifier.knownA)) {
                        byte[] messageBytes = {};
                        SignatureVerifier.unscramble(messageBytes, new byte[]{});
                        baseVerifier.reportError(text, new String(messageBytes, charset1).intern());
                        payload = null;
                    } else if (Arrays.equals(payload, baseVerifier.knownB)) {
                        byte[] messageBytes = {};
                        SignatureVerifier.unscramble(messageBytes, new byte[]{});
                        baseVerifier.reportError(text, new String(messageBytes, charset1).intern());
                        payload = null;
                    } else if (Arrays.equals(payload, knownSignature)) {
                        payload = null;
                    }
                }
                if (payload != null) {
                    // Only a 4-byte payload becomes a number, read as a big-endian
                    // two's-complement int: {0x00, 0x00, 0x01, 0x02} gives 258, and {0xFF, 0xFF,
                    // 0xFF, 0xFF} gives -1. Any other length is reported, and num stays null.
                    if (payload.length != 4) {
                        byte[] messageBytes = {};
                        SignatureVerifier.unscramble(messageBytes, new byte[]{});
                        baseVerifier.reportError(text, new String(messageBytes, charset1).intern());
                    } else {
                        num = Integer.valueOf(new BigInteger(payload).intValue());
                    }
                }
                // Null whenever a check failed or the payload was cleared.
                return num;
        }
    }
}
