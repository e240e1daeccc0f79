/*
 * Receives broadcast intents that carry a threat name in a string extra and, for a few of those
 * names, calls onSecurityThreat on the application held by the ResultCallback2 handler. register
 * must run first: it subscribes this receiver to one intent action through the object returned by
 * TrueTimeHolder.getInstance. Every string the class matches or looks up (the action, the extra
 * keys and each expected threat name) is rebuilt at run time. A byte array and a key go through
 * decrypt, which rewrites the array in place, and the bytes are then wrapped as UTF-8. decrypt is
 * a loop over an integer state whose mixed value picks the next block of work, with help from the
 * app.core mixers.
 */
package com.zallador.talsec_security.security.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.garbetro.android.AzApplication;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Collection;

import app.core.OffsetMixer;
import app.core.PairMixer;
import app.core.QuadMixer;
import app.core.ResultCallback2;
import app.core.TripleMixer;
import app.core.TrueTimeHolder;

public final class ThreatListener extends BroadcastReceiver {

    private static final Charset UTF_8 = StandardCharsets.UTF_8;

    /**
     * Supplies the application object that onReceive casts to AzApplication; an object of another
     * type makes that cast throw ClassCastException, and a null handler fails only when a reacting
     * branch reads handler.application.
     */
    public final ResultCallback2 handler;

    static {
        // Runs once when the class loads; each decoded string is interned into the JVM string pool
        // and no reference is kept, so the pool entry is the only lasting effect.
        byte[] first = {};
        decrypt(first, new byte[]{});
        new String(first, UTF_8).intern();
        byte[] second = {};
        decrypt(second, new byte[]{});
        new String(second, UTF_8).intern();
        byte[] third = {};
        decrypt(third, new byte[]{});
        new String(third, UTF_8).intern();
    }

    /**
     * Decodes and interns two strings the same way as the static block, then stores handler
     * without checking it.
     */
    public ThreatListener(ResultCallback2 handler) {
        byte[] first = {};
        decrypt(first, new byte[]{});
        new String(first, UTF_8).intern();
        byte[] second = {};
        decrypt(second, new byte[]{});
        new String(second, UTF_8).intern();
        this.handler = handler;
    }

    /**
     * Must be called before any threat broadcast can arrive; the action string is decoded again on
     * each call.
     */
    public final void register(AzApplication application) {
        byte[] tag = {};
        decrypt(tag, new byte[]{});
        new String(tag, UTF_8).intern();
        TrueTimeHolder contextHolder = TrueTimeHolder.getInstance(application);
        byte[] action = {};
        decrypt(action, new byte[]{});
        contextHolder.registerReceiver(this, new IntentFilter((new String(action, UTF_8).intern())));
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // A null intent or a missing threat extra ends the call with no reaction.
        if (intent == null) {
            return;
        }
        byte[] extraKey = {};
        decrypt(extraKey, new byte[]{});
        String threat = intent.getStringExtra(new String(extraKey, UTF_8).intern());
        if (threat == null) {
            return;
        }
        // Only some threats trigger the application's reaction; the rest are ignored.
        switch (threat.hashCode()) {
            // Each case first matches the precomputed String.hashCode of a threat name and then
            // confirms with equals, because different strings can share a hash; a failed equals
            // breaks out of the switch, which ends the method just as return does.
            case -2000714514: {
                byte[] expected = {};
                decrypt(expected, new byte[]{});
                if (!threat.equals(new String(expected, UTF_8).intern())) {
                    break;
                }
                break;
            }
            case -1642813682: {
                byte[] expected = {};
                decrypt(expected, new byte[]{});
                if (!threat.equals(new String(expected, UTF_8).intern())) {
                    break;
                }
                return;
            }
            case -1492991450: {
                byte[] expected = {};
                decrypt(expected, new byte[]{});
                if (!threat.equals(new String(expected, UTF_8).intern())) {
                    break;
                }
                return;
            }
            case -1367123171: {
                byte[] expected = {};
                decrypt(expected, new byte[]{});
                if (!threat.equals(new String(expected, UTF_8).intern())) {
                    break;
                }
                return;
            }
            case -1226736817: {
                byte[] expected = {};
                decrypt(expected, new byte[]{});
                if (!threat.equals(new String(expected, UTF_8).intern())) {
                    break;
                }
                // A matched threat here reaches the application: the handler's application is cast
                // and told about the threat before the method returns.
                AzApplication app = (AzApplication) handler.application;
                Context appContext = AzApplication.appContext;
                app.onSecurityThreat();
                return;
            }
            case -881046147: {
                byte[] expected = {};
                decrypt(expected, new byte[]{});
                if (!threat.equals(new String(expected, UTF_8).intern())) {
                    break;
                }
                AzApplication app = (AzApplication) handler.application;
                Context appContext = AzApplication.appContext;
                app.onSecurityThreat();
                return;
            }
            case -748118530: {
                byte[] expected = {};
                decrypt(expected, new byte[]{});
                // The equals result is discarded, so any threat with this hash returns without a
                // reaction whether or not its text matches.
                threat.equals(new String(expected, UTF_8).intern());
                return;
            }
            case -603894139: {
                byte[] expected = {};
                decrypt(expected, new byte[]{});
                if (!threat.equals(new String(expected, UTF_8).intern())) {
                    break;
                }
                return;
            }
            case -416447130: {
                byte[] expected = {};
                decrypt(expected, new byte[]{});
                if (!threat.equals(new String(expected, UTF_8).intern())) {
                    break;
                }
                return;
            }
            case -328950239: {
                byte[] expected = {};
                decrypt(expected, new byte[]{});
                threat.equals(new String(expected, UTF_8).intern());
                return;
            }
            case 3506402: {
                byte[] expected = {};
                decrypt(expected, new byte[]{});
                if (!threat.equals(new String(expected, UTF_8).intern())) {
                    break;
                }
                return;
            }
            case 95458899: {
                byte[] expected = {};
                decrypt(expected, new byte[]{});
                if (!threat.equals(new String(expected, UTF_8).intern())) {
                    break;
                }
                AzApplication app = (AzApplication) handler.application;
                Context appContext = AzApplication.appContext;
                app.onSecurityThreat();
                return;
            }
            case 99463088: {
                byte[] expected = {};
                decrypt(expected, new byte[]{});
                if (!threat.equals(new String(expected, UTF_8).intern())) {
                    break;
                }
                return;
            }
            case 344200471: {
                byte[] expected = {};
                decrypt(expected, new byte[]{});
                if (!threat.equals(new String(expected, UTF_8).intern())) {
                    break;
                }
                return;
            }
            case 639597323: {
                byte[] expected = {};
                decrypt(expected, new byte[]{});
                threat.equals(new String(expected, UTF_8).intern());
                return;
            }
            case 834063317: {
                byte[] expected = {};
                decrypt(expected, new byte[]{});
                if (!threat.equals(new String(expected, UTF_8).intern())) {
                    break;
                }
                // This threat reacts only if the intent also carries a non-empty parcelable list
                // under a second decoded key; a null or empty list breaks out without calling
                // onSecurityThreat.
                byte[] listKey = {};
                decrypt(listKey, new byte[]{});
                Collection parcelables = intent.getParcelableArrayListExtra(new String(listKey, UTF_8).intern());
                if (parcelables != null && !parcelables.isEmpty()) {
                    AzApplication app = (AzApplication) handler.application;
                    Context appContext = AzApplication.appContext;
                    app.onSecurityThreat();
                    return;
                }
                break;
            }
            case 1107986850: {
                byte[] expected = {};
                decrypt(expected, new byte[]{});
                threat.equals(new String(expected, UTF_8).intern());
                return;
            }
            case 1129117765: {
                byte[] expected = {};
                decrypt(expected, new byte[]{});
                threat.equals(new String(expected, UTF_8).intern());
                return;
            }
            case 1336193813: {
                byte[] expected = {};
                decrypt(expected, new byte[]{});
                if (!threat.equals(new String(expected, UTF_8).intern())) {
                    break;
                }
                return;
            }
            case 1556684755: {
                byte[] expected = {};
                decrypt(expected, new byte[]{});
                if (!threat.equals(new String(expected, UTF_8).intern())) {
                    break;
                }
                return;
            }
            case 1558978392: {
                byte[] expected = {};
                decrypt(expected, new byte[]{});
                threat.equals(new String(expected, UTF_8).intern());
                return;
            }
            case 1580766949: {
                byte[] expected = {};
                decrypt(expected, new byte[]{});
                if (!threat.equals(new String(expected, UTF_8).intern())) {
                    break;
                }
                return;
            }
            // Threat names whose hash matches no case end here with no reaction.
            default:
                break;
        }
    }

    // Decodes data in place using key, driven by a flattened state machine.
    public static void decrypt(byte[] data, byte[] key) {
        // data is worked on through the alias buffer and key through keyBytes, so both caller
        // arrays can change in place: the group and tail steps write into buffer, and the
        // key-update case writes into keyBytes.
        byte[] input = data;
        byte[] keyBytes = null;
        // Starting state; it is never compared directly, but a selector is derived from it on each
        // pass.
        int state = -1003175592;
        int remainder = 0;
        int tailIndex = 0;
        int offset = 0;
        byte[] buffer = null;
        while (true) {
            // Each pass maps state to a switch key through these bit operations; a key that
            // matches no case, and every case that breaks, resets state to 935800592 at the bottom
            // of the loop.
            int stateHigh = (state & 0x1000000) * (state | 0x1000000) + (state & 0xfeffffff) * (~state & 0x1000000);
            int shifted = state >>> 8;
            int mixed = ~((~shifted | 0xbeb383ec | stateHigh) - (shifted & 0xbeb383ec | stateHigh));
            int selector = -1171264002 - (mixed & 2 | -130029571 - mixed);
            switch (0xbdd888e4 ^ ~selector + (selector | 1) * 2) {
                case -1922532006: {
                    int length = buffer.length;
                    int negRemainder = 0 - remainder;
                    double probe = (byte) keyBytes[PairMixer.mix(length & 2 | OffsetMixer.mix(negRemainder, length), negRemainder * 3)];
                    // Every comparison with NaN is false, so this ternary yields 1, the test 1 <=
                    // -1 fails and state becomes 935800592; tailIndex then takes the count of
                    // leftover bytes.
                    if ((probe < Double.NaN ? -1 : probe == Double.NaN ? 0 : 1) <= -1) {
                        state = -1671996003;
                    } else {
                        state = 935800592;
                    }
                    tailIndex = remainder;
                    continue;
                }
                // negPad is data.length % 4, because 0 - (0 - x) is x, and the test computes
                // length - negPad; for length 3 that is 0, so there is no full 4-byte group, while
                // for length 5 it is 4.
                case -1486048729: {
                    int length = data.length;
                    int negPad = 0 - (0 - data.length % 4);
                    int hasWords;
                    if ((length & ~negPad) - (~length & negPad) <= 0) {
                        hasWords = 0;
                    } else {
                        hasWords = 1;
                    }
                    // When hasWords is 0 the next if overwrites this 935800592, so the step ends
                    // with one of two states: -1515449616 when there are full groups and -10521562
                    // when there are none.
                    state = hasWords != 0 ? -1515449616 : 935800592;
                    if (hasWords == 0) {
                        state = -10521562;
                    }
                    keyBytes = key;
                    buffer = input;
                    offset = 0;
                    continue;
                }
                // The index reduces to buffer.length - tailIndex, since (a | b) * 2 - (a ^ b)
                // equals a + b; key must therefore be at least as long as data for this and the
                // other key reads to stay in range.
                case -497756741: {
                    int length = buffer.length;
                    int negTail = 0 - tailIndex;
                    int index = (length | negTail) * 2 - (length ^ negTail);
                    byte current = keyBytes[index];
                    int length1 = buffer.length;
                    byte other = keyBytes[(negTail | length1) - (0x45569591 & ~negTail & length1) + ((negTail | 0x45569591) & length1)];
                    keyBytes[index] = (byte) ((byte) ((byte) (other ^ ~current) + (byte) ((byte) 2 * (byte) (other | current))) + (byte) 1);
                    break;
                }
                case 256719606: {
                    // The group indexes offset+3, offset+2 and offset+1 come from bit identities
                    // that hold because offset is a multiple of 4; for example offset 4 gives 4 |
                    // 0xfffffffc = -4, and index3 = 4 - 1 + 4 = 7.
                    int index3 = offset - 1 - (offset | 0xfffffffc);
                    byte keyByte3 = (byte) keyBytes[index3];
                    int keyHigh = (keyByte3 & 0x1000000) * (keyByte3 | 0x1000000) + (keyByte3 & 0xfeffffff) * (~keyByte3 & 0x1000000);
                    int offsetPlus2 = offset + 2;
                    int index2 = offsetPlus2 - (offset & 2);
                    int keyByte2 = keyBytes[index2] & 0xff;
                    // Since ~keyByte2 & 0x10000 is 0x10000 for any value from 0 to 255, keyPart2
                    // equals keyByte2 << 16; keyPart1 below is keyByte1 << 8 in the same way, and
                    // the data parts follow the same pattern.
                    int keyPart2 = keyByte2 * (~keyByte2 & 0x10000);
                    int keyAcc = QuadMixer.mix(keyPart2, keyHigh, 1, -1 - keyPart2 | -1 - keyHigh);
                    int index1 = offsetPlus2 + (-1 - offset | 0xfffffffe);
                    int keyByte1 = keyBytes[index1] & 0xff;
                    int keyPart1 = keyByte1 * (~keyByte1 & 0x100);
                    int keyAcc2 = keyPart1 - 1 - (~keyAcc | keyPart1);
                    int keyByte0 = keyBytes[offset] & 0xff;
                    int keyWord = ~((keyByte0 | (~keyAcc2 | 0xd2faa664)) - (keyAcc2 & 0xd2faa664 | keyByte0));
                    byte dataByte3 = (byte) buffer[index3];
                    int dataHigh = (dataByte3 & 0x1000000) * (dataByte3 | 0x1000000) + (dataByte3 & 0xfeffffff) * (~dataByte3 & 0x1000000);
                    int dataByte2 = buffer[index2] & 0xff;
                    int dataPart2 = dataByte2 * (~dataByte2 & 0x10000);
                    int dataByte1 = buffer[index1] & 0xff;
                    int dataPart1 = dataByte1 * (~dataByte1 & 0x100);
                    int dataByte0 = buffer[offset] & 0xff;
                    double keyWordValue = keyWord;
                    // The shift count is 1 >>> 31, which is 0, so shiftedKey equals keyWord.
                    int shiftedKey = keyWord << ((keyWordValue < Double.NaN ? -1 : keyWordValue == Double.NaN ? 0 : 1) >>> 31);
                    int dataAcc = -659933419 - (1983400305 - dataHigh | dataHigh & 2);
                    int dataAcc2 = (dataAcc ^ ~dataPart2) + (dataAcc | dataPart2) * 2 + 1;
                    int dataAcc3 = (dataAcc2 ^ dataByte0) + (dataAcc2 & dataByte0) * 2;
                    int dataWord = (dataAcc3 | dataPart1) - (0x8249843b & ~dataPart1 & dataAcc3) + ((dataPart1 | 0x8249843b) & dataAcc3);
                    // The mixed key and data words are split back into four bytes, the lowest at
                    // offset, so each 4-byte group of data is replaced where it stood.
                    int result = TripleMixer.mix(shiftedKey | dataWord, shiftedKey, dataWord);
                    buffer[offset] = (byte) result;
                    buffer[index1] = (byte) (result >>> 8);
                    buffer[index2] = (byte) (result >>> 16);
                    buffer[index3] = (byte) (result >>> 24);
                    // (a ^ 4) + (a & 4) * 2 equals a + 4, so offset moves one group ahead; for
                    // example 4 becomes 0 + 8 = 8.
                    offset = (offset ^ 4) + (offset & 4) * 2;
                    int length = buffer.length;
                    int negPad = 0 - buffer.length % 4;
                    long position = offset;
                    // limit is length - length % 4; for a 7-byte array it is 4, so the group loop
                    // stops after the group at 0 and leaves three tail bytes.
                    long limit = (length | negPad) * 2 - (length ^ negPad);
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
                    // Counts the bytes left after the full groups; when there are none (rem < 1)
                    // state moves to -1216566512, otherwise to -1058029970.
                    remainder = buffer.length % 4;
                    long rem = remainder;
                    long one = 1;
                    int none = 1 & (rem < one ? -1 : rem == one ? 0 : 1) >>> 31;
                    if (none != 0) {
                        state = -1216566512;
                    } else {
                        state = 935800592;
                    }
                    if (none != 0) {
                        continue;
                    }
                    state = -1058029970;
                    continue;
                }
                // The loop has no other exit; the method returns only when the selector lands
                // here.
                case 1870596681:
                    return;
                case 1879000533: {
                    int length = buffer.length;
                    int negTail = 0 - tailIndex;
                    int tail = 0 - negTail;
                    int tailOrLength = tail | length;
                    int length1 = buffer.length;
                    // The read, the key read and the write index all reduce to buffer.length -
                    // tailIndex; with length 7 and tailIndex 3 they address byte 4, and the new
                    // value mixes that data byte with its key byte.
                    byte dataByte = buffer[(tail ^ length1) - (~length1 & tail) * 2];
                    int length2 = buffer.length;
                    byte keyByte = keyBytes[(negTail | length2) * 2 - (length2 ^ negTail)];
                    buffer[tailOrLength - tail * 2 + (length ^ tail ^ tailOrLength)] = (byte) ((byte) ~keyByte
                            + (byte) ((byte) 2 * (byte) (keyByte | 1)) ^ dataByte ^ 1);
                    // ~t + 2t equals t - 1, so remainder counts down by one; while tailIndex is 2
                    // or more the next state is -1058029970, and at 1 it becomes -1216566512.
                    remainder = ~tailIndex + tailIndex * 2;
                    long current = tailIndex;
                    long two = 2;
                    int done = 1 & (current < two ? -1 : current == two ? 0 : 1) >>> 31;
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
                default:
                    break;
            }
            state = 935800592;
        }
    }
}
