/*
 * Rewrites a byte array in place using a key array. Four-byte little-endian words of data are
 * XORed with a word derived from the key bytes at the same positions. Single bytes at length -
 * offset are XORed with the key byte at that index, and one case also adds into the key array
 * itself. transformBytes loops, deriving a case from an int state on each pass; the cases share
 * the target, keyBytes, position, offset and remainder locals and store the next state. The static
 * initializer runs it on six pairs of fresh arrays, interns each result decoded as UTF-8, and
 * stores none of them.
 */
package app.core;

import java.nio.charset.StandardCharsets;

public abstract class ByteTransforms {
   /**
    * Assigned in the static block rather than at the declaration, so by the language rules it is
    * not a compile-time constant.
    */
   public static final int ZERO;

   static {
      ZERO = 0;
      // Each pair allocates new arrays, transforms the first with the second as key, and interns
      // the decoded string without keeping a reference.
      byte[] bytes1 = new byte[0];
      transformBytes(bytes1, new byte[0]);
      (new String(bytes1, StandardCharsets.UTF_8)).intern();
      byte[] bytes2 = new byte[0];
      transformBytes(bytes2, new byte[0]);
      (new String(bytes2, StandardCharsets.UTF_8)).intern();
      byte[] bytes3 = new byte[0];
      transformBytes(bytes3, new byte[0]);
      (new String(bytes3, StandardCharsets.UTF_8)).intern();
      byte[] bytes4 = new byte[0];
      transformBytes(bytes4, new byte[0]);
      (new String(bytes4, StandardCharsets.UTF_8)).intern();
      byte[] bytes5 = new byte[0];
      transformBytes(bytes5, new byte[0]);
      (new String(bytes5, StandardCharsets.UTF_8)).intern();
      byte[] bytes6 = new byte[0];
      transformBytes(bytes6, new byte[0]);
      (new String(bytes6, StandardCharsets.UTF_8)).intern();
   }

   // Transforms data in place with key; the control flow is a flattened state machine.
   public static void transformBytes(byte[] data, byte[] key) {
      // source aliases data and becomes target in the setup case, so writes through target change
      // the caller's array; keyBytes likewise aliases key.
      byte[] source = data;
      byte[] keyBytes = null;
      int state = 1516727821;
      int offset = 0;
      int position = 0;
      int remainder = 0;
      byte[] target = null;

      // Each pass derives the case label from state through mixed, shifted and combined; case
      // -1135475043 is the only way out of the loop.
      while(true) {
         int mixed = (state & 0x1000000) * (state | 0x1000000) + (state & 0xfeffffff) * (~state & 0x1000000);
         int shifted = state >>> 8;
         int combined = AppUtils3.sumMinusFourth(0x26cc2060 & ~mixed & shifted, shifted, mixed, (mixed | 0x26cc2060) & shifted);
         int selector = (combined ^ 0x264c5215) + (combined & 0x264c5215) * 2;
         // Preset before the switch so a case that stores no state still leaves one; paths that
         // break out of the switch reset it again at the bottom.
         state = -365117735;
         int flag = 1;
         switch(~selector + (selector | 1) * 2 ^ 0x3962f1ef) {
            case -1896910703: {
               int length = target.length;
               int negOffset = 0 - offset;
               // (a ^ b) + 2(a & b) equals a + b, so index is length - offset; for example length
               // 10 and offset 2 give 8.
               int index = (length ^ negOffset) + (length & negOffset) * 2;
               byte current = keyBytes[index];
               int length1 = target.length;
               int posOffset = 0 - negOffset;
               int merged = posOffset | length1;
               byte previous = keyBytes[IndexMath.combine(posOffset, 2, merged, length1 ^ posOffset ^ merged)];
               // 2(p | c) - (p ^ c) equals p + c, so previous is added into the key byte at index,
               // which changes the caller's key array.
               keyBytes[index] = (byte)((byte)((byte)2 * (byte)(previous | current)) - (byte)(previous ^ current));
               state = -746753280;
               continue;
            }
            case -1725904394: {
               remainder = target.length % 4;
               long current = remainder;
               long one = 1;
               // A compare result of -1 shifted right by 31 leaves 1, while 0 and 1 leave 0, so
               // this branch runs only when remainder is below 1, that is, when the length is a
               // multiple of four.
               if (((current < one ? -1 : current == one ? 0 : 1) >>> 31 & 1) != 0) {
                  state = -458924450;
                  continue;
               }
               break;
            }
            case -1399959314: {
               int index3 = AppUtils3.sumMinusFourth(0xb82b9fa4 & position, position, 3, 0xb82b9fa7 & position);
               byte keyTop = keyBytes[index3];
               int keyTopShifted = (keyTop & 0x1000000) * (keyTop | 0x1000000) + (keyTop & 0xfeffffff) * (~keyTop & 0x1000000);
               int before = position - 1;
               // position | ~2 is -3 plus bit 1 of position, so for a multiple of four index2 is
               // position + 2; index1 below works out to position + 1 the same way.
               int index2 = before - (position | 0xfffffffd);
               int keyByte2 = keyBytes[index2] & 0xff;
               int keyPart2 = keyByte2 * (~keyByte2 & 0x10000);
               int keyAcc2 = AppUtils.sum4(keyPart2, keyTopShifted, 1, -1 - keyPart2 | -1 - keyTopShifted);
               int index1 = before - (position | 0xfffffffe);
               int keyByte1 = keyBytes[index1] & 0xff;
               int keyPart1 = keyByte1 * (~keyByte1 & 0x100);
               int keyAcc1 = keyPart1 - 1 - (~keyAcc2 | keyPart1);
               int keyByte0 = keyBytes[position] & 0xff;
               int keyWord = AppUtils.sum4(keyAcc1, keyByte0, 1, -1 - keyAcc1 | -1 - keyByte0);
               byte dataTop = target[index3];
               int dataTopShifted = (dataTop & 0x1000000) * (dataTop | 0x1000000) + (dataTop & 0xfeffffff) * (~dataTop & 0x1000000);
               int dataByte2 = target[index2] & 0xff;
               int dataAcc2 = (dataByte2 * (~dataByte2 & 0x10000) & ~dataTopShifted) + dataTopShifted;
               int dataByte1 = target[index1] & 0xff;
               int dataPart1 = dataByte1 * (~dataByte1 & 0x100);
               int dataAcc1 = ~((~dataPart1 | 0x3652d953 | dataAcc2) - (dataPart1 & 0x3652d953 | dataAcc2));
               int dataByte0 = target[position] & 0xff;
               int dataWord = ~((~dataAcc1 | 0x557285b4 | dataByte0) - (dataAcc1 & 0x557285b4 | dataByte0));
               double keyWordValue = keyWord;
               // Every comparison with NaN is false, so the ternary yields 1, the shift count is 0
               // and shiftedKey equals keyWord.
               int shiftedKey = keyWord << ((keyWordValue < Double.NaN ? -1 : keyWordValue == Double.NaN ? 0 : 1) >>> 31);
               int adjustedKey = -1254002618 - (shiftedKey & 2 | -1672003491 - shiftedKey);
               // a + b - 2(a & b) equals a ^ b; for example 6 and 3 give 9 - 4 = 5. The word is
               // then stored back low byte first.
               int result = adjustedKey + dataWord - (adjustedKey & dataWord) * 2;
               target[position] = (byte)result;
               target[index1] = (byte)(result >>> 8);
               target[index2] = (byte)(result >>> 16);
               target[index3] = (byte)(result >>> 24);
               // (p ^ 4) + 2(p & 4) is p + 4, which steps to the next word.
               position = (position ^ 4) + (position & 4) * 2;
               int length = target.length;
               int negRemainder = 0 - target.length % 4;
               long current = position;
               // limit is built from length and length % 4 through helpers; the state for another
               // word is chosen only while position is below it.
               long limit = BoundMath.combine(length & 2 | MaskMath.merge(negRemainder, length), negRemainder * 3);
               int below = (current < limit ? -1 : current == limit ? 0 : 1) >>> 31 & 1;
               state = below != 0 ? -1605440657 : -365117735;
               if (below != 0) {
                  continue;
               }

               state = -169475207;
               continue;
            }
            case -1135475043:
               return;
            case 180635757: {
               int length = data.length;
               int negRemainder = 0 - data.length % 4;
               // (a ^ ~b) + 2(a | b) + 1 equals a + b, so this tests length - length % 4 <= 0.
               // Data shorter than four bytes has no whole word and clears flag.
               if ((length ^ ~negRemainder) + (length | negRemainder) * 2 + 1 <= 0) {
                  flag = 0;
               }

               state = flag != 0 ? -1605440657 : -365117735;
               if (flag == 0) {
                  state = -169475207;
               }

               keyBytes = key;
               target = source;
               position = 0;
               continue;
            }
            case 511524454: {
               int length = target.length;
               int negOffset = 0 - offset;
               int posOffset = 0 - negOffset;
               int length1 = target.length;
               // (a | b) * 2 - (a ^ b) is a + b and the write index is a - b, so the data byte,
               // the key byte and the written slot are all at length - offset; for example length
               // 7 and offset 1 give 6.
               byte dataByte = target[(length1 | negOffset) * 2 - (length1 ^ negOffset)];
               int length2 = target.length;
               byte keyByte = keyBytes[(negOffset ^ length2) + (length2 & negOffset) * 2];
               // (k - d) + 2(~k & d) equals k ^ d, so this byte is XORed with the key byte at the
               // same index.
               target[(length ^ posOffset) - (~length & posOffset) * 2] = (byte)((byte)((byte)keyByte - (byte)dataByte)
                     + (byte)((byte)2 * (byte)(~keyByte & dataByte)));
               remainder = BitMath.blend(offset, 3, ~offset * 2);
               long current = offset;
               long two = 2;
               // By the same sign-bit test, this branch is taken only while offset is below 2.
               if (((current < two ? -1 : current == two ? 0 : 1) >>> 31 & 1) != 0) {
                  state = -458924450;
                  continue;
               }
               break;
            }
            case 961838909: {
               int length = target.length;
               int negRemainder = 0 - remainder;
               double keyValue = keyBytes[(length | negRemainder) - (0x9dab291 & ~negRemainder & length) + ((negRemainder | 0x9dab291) & length)];
               // No comparison with NaN is true, so the result is 1, flag stays 1 and state
               // becomes -746753280. The key read still throws if its index is out of range.
               if ((keyValue < Double.NaN ? -1 : keyValue == Double.NaN ? 0 : 1) <= -1) {
                  flag = 0;
               }

               if (flag == 0) {
                  state = 1093626513;
               }

               if (flag != 0) {
                  state = -746753280;
               }

               // offset takes the remainder from the earlier case, and the byte cases index from
               // it as length - offset.
               offset = remainder;
               continue;
            }
            default:
               break;
         }

         state = -365117735;
      }
   }
}
