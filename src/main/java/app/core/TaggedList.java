/*
 * Pairs a BaseQueue owner with a list of entries, and equals and hashCode depend on exactly those
 * two fields. The static mixBytes rewrites a byte array in place under a key through a
 * phase-driven loop. That loop has a setup step, a pass over whole four-byte blocks, and
 * byte-by-byte steps for a leftover tail. toString and the constructor run it on short literal
 * arrays to produce their text pieces.
 */
package app.core;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

public final class TaggedList {
    public final BaseQueue owner;
    public final ArrayList entries;

    // Transforms the bytes of input in place using key.
    public static void mixBytes(byte[] input, byte[] key) {
        // input and key are not copied. window and state alias them, so all writes land in the
        // caller's arrays, including key's array in one branch.
        byte[] data = input;
        byte[] state = null;
        // phase is the only control state. Each pass turns it into a switch key with fixed
        // arithmetic, and a case body sets the next phase. Cases that break, and the default,
        // reset it to 935800592 before looping.
        int phase = -1003175592;
        int remaining = 0;
        int cursor = 0;
        int offset = 0;
        byte[] window = null;
        while (true) {
            int a = (phase & 0x1000000) * (phase | 0x1000000) + (phase & 0xfeffffff) * (~phase & 0x1000000);
            int b = phase >>> 8;
            int c = ~((~b | 0xbeb383ec | a) - (b & 0xbeb383ec | a));
            int d = -1171264002 - (c & 2 | -130029571 - c);
            switch (0xbdd888e4 ^ (~d + (d | 1) * 2)) {
                // Every comparison with NaN is false, so the ternary is always 1 and phase becomes
                // 935800592; cursor takes the remaining count.
                case -1922532006: {
                    int length1 = window.length;
                    int negRemaining = 0 - remaining;
                    double v1 = (byte) state[Preconditions3.mix(length1 & 2 | BitOps.mergeBits(negRemaining, length1), negRemaining * 3)];
                    if ((v1 < Double.NaN ? -1 : v1 == Double.NaN ? 0 : 1) <= -1) {
                        phase = -1671996003;
                    } else {
                        phase = 935800592;
                    }
                    cursor = remaining;
                    continue;
                }
                // In setup, calc minus base equals the length rounded down to a multiple of four.
                // For example, 10 gives 8 and selects block processing, while 3 gives 0 and
                // selects phase -10521562.
                case -1486048729: {
                    int calc = input.length;
                    int base = 0 - (0 - input.length % 4);
                    int flag;
                    if ((calc & ~base) - (~calc & base) <= 0) {
                        flag = 0;
                    } else {
                        flag = 1;
                    }
                    phase = flag != 0 ? -1515449616 : 935800592;
                    if (flag == 0) {
                        phase = -10521562;
                    }
                    state = key;
                    window = data;
                    offset = 0;
                    continue;
                }
                // (a4 ^ ~a3) + 2*(a4 | a3) + 1 reduces to a3 + a4. The sum is stored into key's
                // array at length minus cursor.
                case -497756741: {
                    int length5 = window.length;
                    int negCursor = 0 - cursor;
                    int mask2 = (length5 | negCursor) * 2 - (length5 ^ negCursor);
                    byte a3 = state[mask2];
                    int length6 = window.length;
                    byte a4 = state[(negCursor | length6) - (0x45569591 & ~negCursor & length6) + ((negCursor | 0x45569591) & length6)];
                    state[mask2] = (byte) ((byte) ((byte) (a4 ^ ~a3) + (byte) ((byte) 2 * (byte) (a4 | a3))) + (byte) 1);
                    break;
                }
                case 256719606: {
                    // With offset a multiple of four, these indices are offset+3, offset+2 and
                    // offset+1; offset 4 gives 7, 6 and 5. The key is read at the same positions
                    // as input, so it needs at least as many bytes as input's whole-block prefix.
                    int idx0 = offset - 1 - (offset | 0xfffffffc);
                    byte a5 = (byte) state[idx0];
                    // This product equals a5 shifted left by 24, which places the offset+3 key
                    // byte on top. The next two steps shift the offset+2 and offset+1 bytes by 16
                    // and 8.
                    int shifted1 = (a5 & 0x1000000) * (a5 | 0x1000000) + (a5 & 0xfeffffff) * (~a5 & 0x1000000);
                    int offsetPlus2 = offset + 2;
                    int idx1 = offsetPlus2 - (offset & 2);
                    int a6 = state[idx1] & 0xff;
                    int shifted2 = a6 * (~a6 & 0x10000);
                    int merged1 = BitFold.fold(shifted2, shifted1, 1, -1 - shifted2 | -1 - shifted1);
                    int idx2 = offsetPlus2 + (-1 - offset | 0xfffffffe);
                    int a7 = state[idx2] & 0xff;
                    int shifted3 = a7 * (~a7 & 0x100);
                    int merged2 = shifted3 - 1 - (~merged1 | shifted3);
                    int a8 = state[offset] & 0xff;
                    int shifted4 = ~((a8 | (~merged2 | 0xd2faa664)) - (merged2 & 0xd2faa664 | a8));
                    byte b1 = (byte) window[idx0];
                    int shifted5 = (b1 & 0x1000000) * (b1 | 0x1000000) + (b1 & 0xfeffffff) * (~b1 & 0x1000000);
                    int b2 = window[idx1] & 0xff;
                    int shifted6 = b2 * (~b2 & 0x10000);
                    int b3 = window[idx2] & 0xff;
                    int shifted7 = b3 * (~b3 & 0x100);
                    int b4 = window[offset] & 0xff;
                    double d1 = shifted4;
                    // Comparisons with NaN are false, so the ternary yields 1, 1 >>> 31 is 0, and
                    // shifted8 equals shifted4.
                    int shifted8 = shifted4 << ((d1 < Double.NaN ? -1 : d1 == Double.NaN ? 0 : 1) >>> 31);
                    int inner = -659933419 - (1983400305 - shifted5 | shifted5 & 2);
                    int merged3 = (inner ^ ~shifted6) + (inner | shifted6) * 2 + 1;
                    int merged4 = (merged3 ^ b4) + (merged3 & b4) * 2;
                    int merged5 = (merged4 | shifted7) - (0x8249843b & ~shifted7 & merged4) + ((shifted7 | 0x8249843b) & merged4);
                    int mixed2 = BitJoin.join(shifted8 | merged5, shifted8, merged5);
                    // The combined word is written back with the low byte at offset and the high
                    // byte at offset+3, the same order it was read.
                    window[offset] = (byte) mixed2;
                    window[idx2] = (byte) (mixed2 >>> 8);
                    window[idx1] = (byte) (mixed2 >>> 16);
                    window[idx0] = (byte) (mixed2 >>> 24);
                    // (offset ^ 4) + (offset & 4) * 2 is offset + 4. Blocks repeat while offset is
                    // below length minus length % 4; for length 10 they run at 0 and 4 and stop at
                    // 8.
                    offset = (offset ^ 4) + (offset & 4) * 2;
                    int length7 = window.length;
                    int negLen = 0 - window.length % 4;
                    long current = offset;
                    long limit = (length7 | negLen) * 2 - (length7 ^ negLen);
                    int cond2 = (current < limit ? -1 : current == limit ? 0 : 1) >>> 31 & 1;
                    if (cond2 != 0) {
                        phase = -1515449616;
                    } else {
                        phase = 935800592;
                    }
                    if (cond2 != 0) {
                        continue;
                    }
                    phase = -10521562;
                    continue;
                }
                case 1429728656: {
                    // Tail count: zero leftover bytes picks phase -1216566512, and any other count
                    // picks -1058029970.
                    remaining = window.length % 4;
                    long current = remaining;
                    long limit = 1;
                    int cond3 = 1 & (current < limit ? -1 : current == limit ? 0 : 1) >>> 31;
                    if (cond3 != 0) {
                        phase = -1216566512;
                    } else {
                        phase = 935800592;
                    }
                    if (cond3 != 0) {
                        continue;
                    }
                    phase = -1058029970;
                    continue;
                }
                case 1870596681:
                    return;
                // In the tail step, all three index expressions reduce to length minus cursor. The
                // written value reduces to a1 ^ a2, the input byte XORed with the key byte at that
                // index. remaining becomes cursor - 1; for example, length 7 and cursor 3 update
                // byte 4 and leave 2.
                case 1879000533: {
                    int length2 = window.length;
                    int negCursor = 0 - cursor;
                    int negNeg = 0 - negCursor;
                    int mask1 = negNeg | length2;
                    int length3 = window.length;
                    byte a1 = window[(negNeg ^ length3) - (~length3 & negNeg) * 2];
                    int length4 = window.length;
                    byte a2 = state[(negCursor | length4) * 2 - (length4 ^ negCursor)];
                    window[mask1 - negNeg * 2 + (length2 ^ negNeg ^ mask1)] = (byte) ((byte) ~a2
                            + (byte) ((byte) 2 * (byte) (a2 | 1)) ^ a1 ^ 1);
                    remaining = ~cursor + cursor * 2;
                    long current = cursor;
                    long limit = 2;
                    int cond = 1 & (current < limit ? -1 : current == limit ? 0 : 1) >>> 31;
                    if (cond != 0) {
                        phase = -1216566512;
                    } else {
                        phase = 935800592;
                    }
                    if (cond != 0) {
                        continue;
                    }
                    phase = -1058029970;
                    continue;
                }
                default:
                    break;
            }
            phase = 935800592;
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof TaggedList) {
            TaggedList taggedList = (TaggedList) other;
            return Preconditions2.areEqual(this.owner, taggedList.owner) && Preconditions2.areEqual(this.entries, taggedList.entries);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Uses the same two fields as equals; for example, owner hash 2 and entries hash 5 give
        // 67.
        return this.entries.hashCode() + (this.owner.hashCode() * 31);
    }

    @Override
    public final String toString() {
        byte[] bytes = {};
        mixBytes(bytes, new byte[]{});
        Charset charset = StandardCharsets.UTF_8;
        String str = new String(bytes, charset).intern();
        byte[] bytes2 = {};
        mixBytes(bytes2, new byte[]{});
        String str2 = new String(bytes2, charset).intern();
        byte[] bytes3 = {122};
        mixBytes(bytes3, new byte[]{});
        String str3 = new String(bytes3, charset).intern();
        // The three surrounding pieces come from mixBytes run on literal arrays with empty keys
        // and decoded as UTF-8. intern makes repeated calls share the same String instances.
        return str + this.owner + str2 + this.entries + str3;
    }

    public TaggedList(BaseQueue baseQueue, ArrayList arrayList) {
        byte[] bytes = {};
        mixBytes(bytes, new byte[]{});
        Charset charset = StandardCharsets.UTF_8;
        // baseQueue goes to Preconditions2.checkTag with a label produced the same way, before any
        // field is assigned.
        Preconditions2.checkTag(new String(bytes, charset).intern(), baseQueue);
        byte[] bytes2 = {};
        mixBytes(bytes2, new byte[]{});
        new String(bytes2, charset).intern();
        this.owner = baseQueue;
        this.entries = arrayList;
    }
}
