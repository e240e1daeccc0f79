/*
 * Holds a singleton and a static routine that rewrites a byte array in place using a second key
 * array. decodeBytes loops over an int state. On each pass, fixed bit arithmetic folds that state
 * into a selector, and the switch case it picks runs one step and sets the next state. The steps
 * bind the arrays, combine whole little-endian 4-byte words of data with the key word at the same
 * offset, and then handle the trailing bytes one at a time. The static initializer runs the
 * routine on three arrays and interns each result before it creates INSTANCE.
 */
package app.core;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class ByteDecoder {
   /**
    * Assigned at the end of the static initializer, after the three decode-and-intern steps have
    * completed.
    */
   public static final ByteDecoder INSTANCE;

   static {
      byte[] bytes = {};
      decodeBytes(bytes, new byte[] {});
      // One UTF-8 charset serves the three conversions in this block.
      Charset charset = StandardCharsets.UTF_8;
      new String(bytes, charset).intern();
      byte[] bytes1 = {};
      decodeBytes(bytes1, new byte[] {});
      new String(bytes1, charset).intern();
      byte[] bytes2 = {};
      decodeBytes(bytes2, new byte[] {});
      new String(bytes2, charset).intern();
      INSTANCE = new ByteDecoder();
   }

   // Transforms data in place, four bytes at a time, using key.
   public static void decodeBytes(byte[] data, byte[] key) {
      byte[] input = data;
      byte[] keyBytes = null;
      // Starting state. Only its folded value selects a case, so this number is not itself a case
      // label.
      int state = -1003175592;
      int tailCount = 0;
      int tailIndex = 0;
      int offset = 0;
      byte[] target = null;
      while (true) {
         // These lines and the XOR in the switch map a state to its case label. The constants here
         // and the state values set in each case must change together, or a step routes to the
         // wrong case or to default.
         int highBit = (state & 0x1000000) * (state | 0x1000000) + (state & 0xfeffffff) * (~state & 0x1000000);
         int shifted = state >>> 8;
         int masked = ~((~shifted | 0xbeb383ec | highBit) - (shifted & 0xbeb383ec | highBit));
         int folded = -1171264002 - (masked & 2 | -130029571 - masked);
         switch (0xbdd888e4 ^ ~folded + (folded | 1) * 2) {
            // Prepares the trailing pass. It reads a key byte, but any comparison with NaN is
            // false in Java, so the else branch runs; what matters is that tailIndex takes
            // tailCount.
            case -1922532006:
               {
                  int length = target.length;
                  int negCount = 0 - tailCount;
                  double value = (byte) keyBytes[IndexOps.offset(length & 2 | BitOps.combine(negCount, length), negCount * 3)];
                  if ((value < Double.NaN ? -1 : value == Double.NaN ? 0 : 1) <= -1) {
                     state = -1671996003;
                  } else {
                     state = 935800592;
                  }
                  tailIndex = tailCount;
                  continue;
               }
            // Setup step. remainder is data.length % 4, and (a & ~b) - (~a & b) equals a - b, so
            // the test sees the length rounded down to whole words. hasWords is 1 only when at
            // least one full word exists: length 7 gives 4, so one word, while length 3 gives 0.
            // The step then binds keyBytes and target and starts offset at 0.
            case -1486048729:
               {
                  int length = data.length;
                  int remainder = 0 - (0 - data.length % 4);
                  int hasWords;
                  if ((length & ~remainder) - (~length & remainder) <= 0) {
                     hasWords = 0;
                  } else {
                     hasWords = 1;
                  }
                  state = hasWords != 0 ? -1515449616 : 935800592;
                  if (hasWords == 0) {
                     state = -10521562;
                  }
                  keyBytes = key;
                  target = input;
                  offset = 0;
                  continue;
               }
            // Both index expressions reduce to target.length - tailIndex, so current and other are
            // the same key byte k. The formula yields 2k in byte arithmetic: for k = 3, (3 ^ ~3)
            // is -1, plus 6, plus 1, giving 6. The break leads to the shared state set after the
            // switch.
            case -497756741:
               {
                  int length = target.length;
                  int negIndex = 0 - tailIndex;
                  int index = (length | negIndex) * 2 - (length ^ negIndex);
                  byte current = keyBytes[index];
                  int length1 = target.length;
                  byte other = keyBytes[(negIndex | length1) - (0x45569591 & ~negIndex & length1) + ((negIndex | 0x45569591) & length1)];
                  keyBytes[index] = (byte) ((byte) ((byte) (other ^ ~current) + (byte) ((byte) 2 * (byte) (other | current))) + (byte) 1);
                  break;
               }
            // Word step for the four bytes at offset. With offset a multiple of 4, top, third and
            // second reduce to offset+3, +2 and +1; for example, offset | 0xfffffffc is -4, so top
            // is offset + 3. Key and data bytes are assembled little-endian into ints, combined
            // through XorOps.fromOr and written back low byte first.
            case 256719606:
               {
                  int top = offset - 1 - (offset | 0xfffffffc);
                  byte keyTop = (byte) keyBytes[top];
                  int keyWordTop = (keyTop & 0x1000000) * (keyTop | 0x1000000) + (keyTop & 0xfeffffff) * (~keyTop & 0x1000000);
                  int offsetPlusTwo = offset + 2;
                  int third = offsetPlusTwo - (offset & 2);
                  int keyThird = keyBytes[third] & 0xff;
                  int keyWordThird = keyThird * (~keyThird & 0x10000);
                  int keyUpper = OrOps.combine(keyWordThird, keyWordTop, 1, -1 - keyWordThird | -1 - keyWordTop);
                  int second = offsetPlusTwo + (-1 - offset | 0xfffffffe);
                  int keySecond = keyBytes[second] & 0xff;
                  int keyWordSecond = keySecond * (~keySecond & 0x100);
                  int keyPartial = keyWordSecond - 1 - (~keyUpper | keyWordSecond);
                  int keyFirst = keyBytes[offset] & 0xff;
                  int keyWord = ~((keyFirst | (~keyPartial | 0xd2faa664)) - (keyPartial & 0xd2faa664 | keyFirst));
                  byte dataTop = (byte) target[top];
                  int dataWordTop = (dataTop & 0x1000000) * (dataTop | 0x1000000) + (dataTop & 0xfeffffff) * (~dataTop & 0x1000000);
                  int dataThird = target[third] & 0xff;
                  int dataWordThird = dataThird * (~dataThird & 0x10000);
                  int dataSecond = target[second] & 0xff;
                  int dataWordSecond = dataSecond * (~dataSecond & 0x100);
                  int dataFirst = target[offset] & 0xff;
                  double keyValue = keyWord;
                  // A comparison with NaN is always false, so the ternary gives 1, 1 >>> 31 is 0,
                  // and the key word is used unshifted.
                  int shiftedKey = keyWord << ((keyValue < Double.NaN ? -1 : keyValue == Double.NaN ? 0 : 1) >>> 31);
                  int dataUpper = -659933419 - (1983400305 - dataWordTop | dataWordTop & 2);
                  int dataHigh = (dataUpper ^ ~dataWordThird) + (dataUpper | dataWordThird) * 2 + 1;
                  int dataLow = (dataHigh ^ dataFirst) + (dataHigh & dataFirst) * 2;
                  int dataWord = (dataLow | dataWordSecond) - (0x8249843b & ~dataWordSecond & dataLow) + ((dataWordSecond | 0x8249843b) & dataLow);
                  int mixed = XorOps.fromOr(shiftedKey | dataWord, shiftedKey, dataWord);
                  target[offset] = (byte) mixed;
                  target[second] = (byte) (mixed >>> 8);
                  target[third] = (byte) (mixed >>> 16);
                  target[top] = (byte) (mixed >>> 24);
                  // (a ^ 4) + (a & 4) * 2 equals a + 4, which advances to the next word. limit is
                  // length + (-(length % 4)), the end of the last whole word: for a 7-byte array
                  // it is 4, so the loop stops after offset 0.
                  offset = (offset ^ 4) + (offset & 4) * 2;
                  int length = target.length;
                  int negRemainder = 0 - target.length % 4;
                  long position = offset;
                  long limit = (length | negRemainder) * 2 - (length ^ negRemainder);
                  int below = (position < limit ? -1 : position == limit ? 0 : 1) >>> 31 & 1;
                  if (below != 0) {
                     state = -1515449616;
                  } else {
                     state = 935800592;
                  }
                  if (below != 0) {
                     continue;
                  }
                  // No whole words remain, so control leaves the word loop.
                  state = -10521562;
                  continue;
               }
            case 1429728656:
               {
                  // Counts the trailing bytes (0 to 3) and branches on whether there are none.
                  tailCount = target.length % 4;
                  long position = tailCount;
                  long limit = 1;
                  int below = 1 & (position < limit ? -1 : position == limit ? 0 : 1) >>> 31;
                  if (below != 0) {
                     state = -1216566512;
                  } else {
                     state = 935800592;
                  }
                  if (below != 0) {
                     continue;
                  }
                  state = -1058029970;
                  continue;
               }
            // The only exit from the loop.
            case 1870596681:
               return;
            // Trailing-byte step. The read, key and write indices all reduce to target.length -
            // tailIndex, so with length 7 and tailIndex 3 it rewrites byte 4 using itself and key
            // byte 4. tailCount becomes tailIndex - 1 by ~a + 2a. The test tailIndex < 2 holds
            // only when the byte just written was the last one.
            case 1879000533:
               {
                  int length = target.length;
                  int negIndex = 0 - tailIndex;
                  int index = 0 - negIndex;
                  int combined = index | length;
                  int length1 = target.length;
                  byte current = target[(index ^ length1) - (~length1 & index) * 2];
                  int length2 = target.length;
                  byte keyByte = keyBytes[(negIndex | length2) * 2 - (length2 ^ negIndex)];
                  target[combined - index * 2 + (length ^ index ^ combined)] = (byte) ((byte) ~keyByte
                        + (byte) ((byte) 2 * (byte) (keyByte | 1)) ^ current ^ 1);
                  tailCount = ~tailIndex + tailIndex * 2;
                  long position = tailIndex;
                  long limit = 2;
                  int below = 1 & (position < limit ? -1 : position == limit ? 0 : 1) >>> 31;
                  if (below != 0) {
                     state = -1216566512;
                  } else {
                     state = 935800592;
                  }
                  if (below != 0) {
                     continue;
                  }
                  state = -1058029970;
                  continue;
               }
            // Unmatched selectors fall out of the switch to the reset assignment below.
            default:
               break;
         }
         // Shared next state for cases that break and for default.
         state = 935800592;
      }
   }
}
