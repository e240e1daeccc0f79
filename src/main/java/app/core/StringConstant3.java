/*
 * A value type whose single INSTANCE is built at class load, by running a two-byte array through
 * decode and passing the interned UTF-8 string to the BaseQueue constructor. toString does the
 * same with another two-byte array on every call. equals treats every StringConstant3 as equal to
 * every other, and hashCode returns one constant, which keeps the two consistent. decode is a loop
 * over an integer state: each pass reduces state to a selector and runs one case. The cases cover
 * setup, a four-byte word step, a remainder check, per-byte tail steps, and an exit.
 */
package app.core;

import java.nio.charset.StandardCharsets;

public final class StringConstant3 extends BaseQueue {
   public static final StringConstant3 INSTANCE;

   static {
      byte[] bytes = new byte[]{-99, 47};
      // decode rewrites the array in place, so it must run before the bytes are read as UTF-8.
      decode(bytes, new byte[]{});
      INSTANCE = new StringConstant3((new String(bytes, StandardCharsets.UTF_8)).intern());
   }

   // Decodes the given bytes in place using the key.
   public static void decode(byte[] data, byte[] key) {
      byte[] source = data;
      byte[] keyBuffer = null;
      int remainder = 0;
      int position = 0;
      int tailCount = 0;
      // Each pass derives a selector from state and then presets state to 1621215041. Default
      // passes keep that preset, cases that break set -1138188205 at the bottom, and other cases
      // assign their own next state.
      int state = 1180709023;
      byte[] buffer = null;
      // The only way out of the loop is the case that returns.
      while (true) {
         int masked = (state & 0x1000000) * (state | 0x1000000) + (state & 0xfeffffff) * (~state & 0x1000000);
         int shifted = state >>> 8;
         int mixed = BitMath.combine(shifted, masked, 1, -1 - shifted | -1 - masked);
         int folded = (mixed ^ 0xf3f8baed) + (mixed & 0xf3f8baed) * 2;
         int nextState = 1565752577;
         state = 1621215041;
         switch (folded - 814310662 - (folded & 0xcf769afa) * 2) {
            case -2000520841: {
               int length = buffer.length;
               // negated equals remainder, so the index is length - remainder: with length 6 and
               // remainder 2, keyBuffer[4] is read.
               int negated = 0 - (0 - remainder);
               double value = (byte) keyBuffer[(length & ~negated) * 2 - (length ^ negated)];
               int flag;
               // Any comparison with NaN is false, so the ternary yields 1, flag becomes 1, and
               // state takes nextState 1565752577.
               if ((value < Double.NaN ? -1 : value == Double.NaN ? 0 : 1) <= -1) {
                  flag = 0;
               } else {
                  flag = 1;
               }
               if (flag == 0) {
                  nextState = 1621215041;
               }
               if (flag != 0) {
                  state = nextState;
               } else {
                  state = -1164716566;
               }
               tailCount = remainder;
               continue;
            }
            case -870579640: {
               // When position is a multiple of 4, topIndex is position + 3 and upperIndex is
               // position + 2; for example, position 8 gives 11 and 10.
               int topIndex = position - 1 - (position | 0xfffffffc);
               byte keyTop = (byte) keyBuffer[topIndex];
               int keyTopBits = (keyTop & 0x1000000) * (keyTop | 0x1000000) + (keyTop & 0xfeffffff) * (~keyTop & 0x1000000);
               int upperIndex = position + 3 + (-1 - position | 0xfffffffd);
               int keyUpper = keyBuffer[upperIndex] & 0xff;
               int keyUpperBits = keyUpper * (~keyUpper & 0x10000);
               int keyHigh = ~((0xb46b5cf6 | ~keyUpperBits | keyTopBits) - (keyUpperBits & 0xb46b5cf6 | keyTopBits));
               int lowerIndex = IndexMath.offset(0xf821c5cc & position, position, 1, 0xf821c5cd & position);
               int keyLower = keyBuffer[lowerIndex] & 0xff;
               int keyLowerBits = keyLower * (~keyLower & 0x100);
               int keyLow = keyBuffer[position] & 0xff;
               int keyWord = (~keyLow & keyLowerBits + keyHigh - (keyLowerBits & keyHigh)) + keyLow;
               byte dataTop = (byte) buffer[topIndex];
               int dataTopBits = (dataTop & 0x1000000) * (dataTop | 0x1000000) + (0xfeffffff & dataTop) * (~dataTop & 0x1000000);
               int dataUpper = buffer[upperIndex] & 0xff;
               int dataUpperBits = dataUpper * (~dataUpper & 0x10000);
               int dataHigh = ~((dataTopBits | (~dataUpperBits | 0xaf2f3113)) - (dataUpperBits & 0xaf2f3113 | dataTopBits));
               int dataLower = buffer[lowerIndex] & 0xff;
               int dataLowerBits = dataLower * (~dataLower & 0x100);
               int dataMixed = BitMath.combine(dataLowerBits, dataHigh, 1, -1 - dataLowerBits | -1 - dataHigh);
               int dataWord = dataMixed - 1 - (~(buffer[position] & 0xff) | dataMixed);
               double keyValue = keyWord;
               // The shift amount is (1 >>> 31) = 0, so keyWord passes through unchanged.
               // offsetKey is shiftedKey + 0xe715d017, since (a^b) + 2(a&b) = a+b, and result is
               // offsetKey XOR dataWord, since a + b - 2(a&b) = a^b.
               int shiftedKey = keyWord << ((keyValue < Double.NaN ? -1 : keyValue == Double.NaN ? 0 : 1) >>> 31);
               int offsetKey = (shiftedKey ^ 0xe715d017) + (shiftedKey & 0xe715d017) * 2;
               int result = offsetKey + dataWord - (offsetKey & dataWord) * 2;
               // The low byte of result goes to position and the high byte to topIndex, the same
               // layout used to assemble dataWord.
               buffer[position] = (byte) result;
               buffer[lowerIndex] = (byte) (result >>> 8);
               buffer[upperIndex] = (byte) (result >>> 16);
               buffer[topIndex] = (byte) (result >>> 24);
               // Equal to position + 4.
               position = (position ^ 4) + (position & 4) * 2;
               int length = buffer.length;
               int adjusted = LengthMath.adjust(buffer.length);
               long current = position;
               long limit = (length & ~adjusted) * 2 - (length ^ adjusted);
               // The word step repeats while position < limit, where limit is length minus the
               // LengthMath.adjust value.
               if (((current < limit ? -1 : current == limit ? 0 : 1) >>> 31 & 1) != 0) {
                  state = 1910359311;
                  continue;
               }
               state = 1621215041;
               continue;
            }
            case -97532338: {
               // remainder counts the bytes after the last full four-byte word: length 6 gives 2,
               // and length 8 gives 0, which jumps to 986083301.
               remainder = buffer.length % 4;
               long current = remainder;
               long one = 1;
               int below = (current < one ? -1 : current == one ? 0 : 1) >>> 31 & 1;
               if (below != 0) {
                  state = 986083301;
               }
               if (below != 0) {
                  continue;
               }
               break;
            }
            case 298177592: {
               int length = buffer.length;
               int negated = 0 - tailCount;
               int target = MiscUtils.combineIndex(length & 2 | MaskMath.mask(negated, length), negated * 3);
               byte current = keyBuffer[target];
               int otherLength = buffer.length;
               int restored = 0 - negated;
               int merged = restored | otherLength;
               byte other = keyBuffer[OffsetMath.combine(restored, 2, merged, otherLength ^ restored ^ merged)];
               // Stores other + current, with byte wraparound.
               keyBuffer[target] = (byte) ((byte) (other ^ current) + (byte) ((byte) 2 * (byte) (other & current)));
               state = 1565752577;
               continue;
            }
            case 373627814:
               return;
            case 975213712: {
               int length = buffer.length;
               int negated = 0 - tailCount;
               int secondLength = buffer.length;
               int inverted = ~negated;
               byte dataByte = buffer[(secondLength | negated) - (0xd8e528c6 & inverted & secondLength) + ((negated | 0xd8e528c6) & secondLength)];
               int thirdLength = buffer.length;
               byte keyByte = keyBuffer[(thirdLength ^ inverted) + (thirdLength | negated) * 2 + 1];
               // Both the key index and the written index work out to length - tailCount, and the
               // stored byte is keyByte XOR dataByte, since k - d + 2(~k & d) = k ^ d.
               buffer[(length | negated) * 2 - (length ^ negated)] = (byte) ((byte) ((byte) keyByte - (byte) dataByte)
                     + (byte) ((byte) 2 * (byte) (~keyByte & dataByte)));
               // remainder becomes tailCount - 1. A tailCount below 2 goes to 986083301; otherwise
               // the pass breaks.
               remainder = ~tailCount + tailCount * 2;
               long current = tailCount;
               long two = 2;
               int below = (current < two ? -1 : current == two ? 0 : 1) >>> 31 & 1;
               if (below != 0) {
                  state = 986083301;
               }
               if (below != 0) {
                  continue;
               }
               break;
            }
            case 1548321255: {
               int length = data.length;
               int negated = 0 - (0 - data.length % 4);
               // The expression equals length - length % 4. Arrays shorter than four bytes, such
               // as the two-byte ones here (2 - 2 = 0), skip the word step.
               if ((length & ~negated) - (~length & negated) <= 0) {
                  state = 1621215041;
               } else {
                  state = 1910359311;
               }
               keyBuffer = key;
               // buffer aliases the caller's data array, so every write lands in that array.
               buffer = source;
               position = 0;
               continue;
            }
            default:
               continue;
         }
         state = -1138188205;
      }
   }

   public final String toString() {
      // A new array is built on each call, so each decode starts from the original bytes.
      byte[] bytes = new byte[]{-22, 70};
      decode(bytes, new byte[]{});
      return (new String(bytes, StandardCharsets.UTF_8)).intern();
   }

   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else {
         // The value given to BaseQueue plays no part in equality.
         return !(other instanceof StringConstant3) ? false : true;
      }
   }

   public final int hashCode() {
      return -20743359;
   }

   public StringConstant3(Object value) {
      super(value);
   }
}
