package app.core;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serializes a payload and an optional timestamp into a JSONObject whose key names are produced at
 * run time by decode. decode is a loop over an int state. Each pass derives a selector from the
 * state through bit arithmetic and MixOps.mix, and the switch runs one step and sets the next
 * state. This repeats until the case that returns. The static initializer runs the same two key
 * decodes when the class loads and discards the interned strings.
 */
public final class JsonPayload2 {
   public Payload payload;
   public Long timestamp;

   /**
    * The payload entry is always written from payload.toString(), so a null payload throws
    * NullPointerException. The timestamp entry is added only when timestamp is non-null, and it is
    * stored as a Long.
    */
   public final JSONObject toJson() throws JSONException {
      JSONObject object = new JSONObject();
      byte[] firstKey = {};
      // decode rewrites firstKey in place; the bytes it leaves are read as UTF-8 and interned to
      // form the key.
      decode(firstKey, new byte[]{});
      Charset charset = StandardCharsets.UTF_8;
      object.put(new String(firstKey, charset).intern(), this.payload.toString());
      if (this.timestamp != null) {
         byte[] secondKey = {};
         decode(secondKey, new byte[]{});
         object.put(new String(secondKey, charset).intern(), this.timestamp);
      }

      return object;
   }

   // Transforms data in place with key; the key array is modified as well.
   public static void decode(byte[] data, byte[] key) {
      byte[] source = data;
      // keyBytes and target stay null until case 1548321255 assigns them, so every other case that
      // reads them depends on that case having run first.
      byte[] keyBytes = null;
      int remainder = 0;
      int offset = 0;
      int tailIndex = 0;
      int state = 1180709023;
      byte[] target = null;
      while (true) {
         // Each pass turns state into a switch selector through bit mixing and MixOps.mix; the
         // selector, not the state itself, picks the case.
         int high = (state & 0x1000000) * (state | 0x1000000) + (state & 0xfeffffff) * (~state & 0x1000000);
         int shifted = state >>> 8;
         int merged = MixOps.mix(shifted, high, 1, -1 - shifted | -1 - high);
         int selector = (merged ^ 0xf3f8baed) + (merged & 0xf3f8baed) * 2;
         int nextState = 1565752577;
         // Resetting state here means any case that neither assigns state nor returns, including
         // default, runs with 1621215041 as the next state.
         state = 1621215041;
         switch (selector - 814310662 - (selector & 0xcf769afa) * 2) {
            case -2000520841: {
               int length = target.length;
               int back = 0 - (0 - remainder);
               double value = (byte) keyBytes[(length & ~back) * 2 - (length ^ back)];
               int sign;
               if ((value < Double.NaN ? -1 : value == Double.NaN ? 0 : 1) <= -1) {
                  sign = 0;
               } else {
                  sign = 1;
               }
               if (sign == 0) {
                  nextState = 1621215041;
               }
               if (sign != 0) {
                  state = nextState;
               } else {
                  state = -1164716566;
               }
               // tailIndex takes the current remainder value for the byte-by-byte tail steps.
               tailIndex = remainder;
               continue;
            }
            case -870579640: {
               // For an offset that is a multiple of 4, offset | 0xfffffffc is -4, so pos3 is
               // offset + 3. For example, offset 8 gives 11, and pos2 below works out to 10 the
               // same way.
               int pos3 = offset - 1 - (offset | 0xfffffffc);
               byte keyTop = (byte) keyBytes[pos3];
               int keyHigh = (keyTop & 0x1000000) * (keyTop | 0x1000000) + (keyTop & 0xfeffffff) * (~keyTop & 0x1000000);
               int pos2 = offset + 3 + (-1 - offset | 0xfffffffd);
               int keyByte2 = keyBytes[pos2] & 0xff;
               int keyMid = keyByte2 * (~keyByte2 & 0x10000);
               int keyUpper = ~((0xb46b5cf6 | ~keyMid | keyHigh) - (keyMid & 0xb46b5cf6 | keyHigh));
               int pos1 = IndexOps.combine(0xf821c5cc & offset, offset, 1, 0xf821c5cd & offset);
               int keyByte1 = keyBytes[pos1] & 0xff;
               int keyLow = keyByte1 * (~keyByte1 & 0x100);
               int keyByte0 = keyBytes[offset] & 0xff;
               int keyWord = (~keyByte0 & keyLow + keyUpper - (keyLow & keyUpper)) + keyByte0;
               byte dataTop = (byte) target[pos3];
               int dataHigh = (dataTop & 0x1000000) * (dataTop | 0x1000000) + (0xfeffffff & dataTop) * (~dataTop & 0x1000000);
               int dataByte2 = target[pos2] & 0xff;
               int dataMid = dataByte2 * (~dataByte2 & 0x10000);
               int dataUpper = ~((dataHigh | (~dataMid | 0xaf2f3113)) - (dataMid & 0xaf2f3113 | dataHigh));
               int dataByte1 = target[pos1] & 0xff;
               int dataLow = dataByte1 * (~dataByte1 & 0x100);
               int dataPartial = MixOps.mix(dataLow, dataUpper, 1, -1 - dataLow | -1 - dataUpper);
               int dataWord = dataPartial - 1 - (~(target[offset] & 0xff) | dataPartial);
               double keyWordValue = keyWord;
               int shiftedKey = keyWord << ((keyWordValue < Double.NaN ? -1 : keyWordValue == Double.NaN ? 0 : 1) >>> 31);
               // x ^ c plus twice x & c equals x + c, so salted is shiftedKey plus the constant.
               // The next line, s + d minus twice s & d, is the XOR of salted and dataWord.
               int salted = (shiftedKey ^ 0xe715d017) + (shiftedKey & 0xe715d017) * 2;
               int word = salted + dataWord - (salted & dataWord) * 2;
               // The combined word goes back with its lowest byte at offset and its highest at
               // pos3.
               target[offset] = (byte) word;
               target[pos1] = (byte) (word >>> 8);
               target[pos2] = (byte) (word >>> 16);
               target[pos3] = (byte) (word >>> 24);
               // By the same identity, offset grows by 4; for example, 8 becomes 12.
               offset = (offset ^ 4) + (offset & 4) * 2;
               int length = target.length;
               int adjusted = LengthOps.adjust(target.length);
               long position = offset;
               // 2(a & ~b) minus (a ^ b) equals a − b, so the limit is length minus
               // LengthOps.adjust(length). An offset below it selects 1910359311, the state setup
               // picks when a whole four-byte group exists.
               long limit = (length & ~adjusted) * 2 - (length ^ adjusted);
               if (((position < limit ? -1 : position == limit ? 0 : 1) >>> 31 & 1) != 0) {
                  state = 1910359311;
                  continue;
               }
               state = 1621215041;
               continue;
            }
            case -97532338: {
               // A remainder of 0, meaning the length divides by 4, moves to state 986083301.
               // Otherwise the break leads to the state set after the switch.
               remainder = target.length % 4;
               long current = remainder;
               long bound = 1;
               int less = (current < bound ? -1 : current == bound ? 0 : 1) >>> 31 & 1;
               if (less != 0) {
                  state = 986083301;
               }
               if (less != 0) {
                  continue;
               }
               break;
            }
            case 298177592: {
               int length = target.length;
               int negTail = 0 - tailIndex;
               int index = SumOps.sum(length & 2 | BlendOps.blend(negTail, length), negTail * 3);
               byte current = keyBytes[index];
               int otherLength = target.length;
               int tail = 0 - negTail;
               int bits = tail | otherLength;
               byte other = keyBytes[AtomicFieldHelper.fold(tail, 2, bits, otherLength ^ tail ^ bits)];
               // x ^ y plus twice x & y is x + y, so the key byte becomes the byte sum of the two
               // key bytes; this is where decode changes key.
               keyBytes[index] = (byte) ((byte) (other ^ current) + (byte) ((byte) 2 * (byte) (other & current)));
               state = 1565752577;
               continue;
            }
            case 373627814:
               // This is the only exit from the loop.
               return;
            case 975213712: {
               int length = target.length;
               int negTail = 0 - tailIndex;
               int readLength = target.length;
               int inverted = ~negTail;
               byte dataByte = target[(readLength | negTail) - (0xd8e528c6 & inverted & readLength) + ((negTail | 0xd8e528c6) & readLength)];
               int keyLength = target.length;
               byte keyByte = keyBytes[(keyLength ^ inverted) + (keyLength | negTail) * 2 + 1];
               target[(length | negTail) * 2 - (length ^ negTail)] = (byte) ((byte) ((byte) keyByte - (byte) dataByte)
                     + (byte) ((byte) 2 * (byte) (~keyByte & dataByte)));
               // ~t + 2t equals t − 1, so remainder counts down by one tail byte. Once tailIndex
               // is below 2, the next state is 986083301.
               remainder = ~tailIndex + tailIndex * 2;
               long current = tailIndex;
               long bound = 2;
               int less = (current < bound ? -1 : current == bound ? 0 : 1) >>> 31 & 1;
               if (less != 0) {
                  state = 986083301;
               }
               if (less != 0) {
                  continue;
               }
               break;
            }
            case 1548321255: {
               int length = data.length;
               // 0 − (0 − x) is x, so rest is data.length % 4. The test below reduces to length −
               // rest ≤ 0, which is true only for arrays shorter than 4 bytes.
               int rest = 0 - (0 - data.length % 4);
               if ((length & ~rest) - (~length & rest) <= 0) {
                  state = 1621215041;
               } else {
                  state = 1910359311;
               }
               keyBytes = key;
               target = source;
               offset = 0;
               continue;
            }
            default:
               continue;
         }
         // Every case that breaks instead of continuing moves to this state.
         state = -1138188205;
      }
   }

   static {
      // Runs both key decodes once at class load and interns the results, keeping no reference to
      // them.
      byte[] firstKey = {};
      decode(firstKey, new byte[]{});
      Charset charset = StandardCharsets.UTF_8;
      new String(firstKey, charset).intern();
      byte[] secondKey = {};
      decode(secondKey, new byte[]{});
      new String(secondKey, charset).intern();
   }
}
