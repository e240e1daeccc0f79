/*
 * Keeps one shared instance whose wrapped value is text made by running a short byte array through
 * the in-place transform decode and reading the result as UTF-8. decode loops over an integer
 * state: each pass derives a switch key from the state, runs one case and sets the next state,
 * until the returning case is reached. toString runs the same transform on another byte array each
 * time it is called. equals treats all instances as equal and hashCode is a constant, so the two
 * agree.
 */
package app.core;

import java.nio.charset.StandardCharsets;

public final class DecodedText extends BaseQueue {
   /**
    * Built in the static block. The constructor is public, so other instances can exist, and all
    * of them compare equal.
    */
   public static final DecodedText instance;

   static {
      byte[] bytes = new byte[]{(byte)105, (byte)-89};
      // decode rewrites the array in place, so the String below is built from the same array after
      // the call.
      decode(bytes, new byte[0]);
      // intern makes equal strings share one String object in the runtime.
      instance = new DecodedText((new String(bytes, StandardCharsets.UTF_8)).intern());
   }

   // control-flow flattened in-place byte transform; each case is one step of the state machine
   public static void decode(byte[] data, byte[] key) {
      // The setup case copies source into target and key into keyBytes, and every later case works
      // on those two. tailIndex, wordIndex and tailStart carry positions from one pass to the
      // next.
      byte[] source = data;
      byte[] keyBytes = null;
      int tailIndex = 0;
      int wordIndex = 0;
      int tailStart = 0;
      int state = -894652659;
      byte[] target = null;

      while(true) {
         // The switch key is derived from state through a shift, masks and additions, so the case
         // labels match derived values rather than state itself. Changing any constant here or in
         // a case redirects the flow.
         int highBit = (state & 0x1000000) * (state | 0x1000000) + (state & 0xfeffffff) * (~state & 0x1000000);
         int shifted = state >>> 8;
         int combined = shifted + highBit - (shifted & highBit);
         int scrambled = (combined ^ 0x56e7650f) + (combined & 0x56e7650f) * 2;
         // nextState, state and flag are reset on every pass. A case that leaves by break falls
         // through to the assignment after the switch.
         int nextState = 145880015;
         state = 1298988808;
         int flag = 1;
         switch(scrambled - 1434379843 + (~scrambled & 0x557ee643) * 2) {
         case -1970406716: {
            // Combines the keyBytes entry at an index derived from target's length and tailIndex
            // with a neighbouring entry, stores the result back into keyBytes and sets the next
            // state.
            int length = target.length;
            int negIndex = 0 - tailIndex;
            int inverted = ~negIndex;
            int position = (length | negIndex) - (0x23ed3929 & inverted & length) + ((negIndex | 0x23ed3929) & length);
            byte current = keyBytes[position];
            int otherLength = target.length;
            byte neighbour = keyBytes[(otherLength ^ inverted) + (negIndex | otherLength) * 2 + 1];
            int negated = (byte)0 - (byte)current;
            keyBytes[position] = (byte)((byte)((byte)2 * (byte)(neighbour & ~negated)) - (byte)(neighbour ^ negated));
            state = -34715366;
            continue;
         }
         case -1882653318: {
            // Works on four target bytes at a time. Four indexes around wordIndex assemble a key
            // word from keyBytes and a data word from target, and the combined result is written
            // back least significant byte first at wordIndex, then lowIndex, midIndex and
            // highIndex.
            int highIndex = wordIndex - 1 - (wordIndex | 0xfffffffc);
            byte keyHigh = (byte)keyBytes[highIndex];
            int keyHighMixed = (keyHigh & 0x1000000) * (keyHigh | 0x1000000) + (keyHigh & 0xfeffffff) * (~keyHigh & 0x1000000);
            int midIndex = wordIndex + 3 + (-1 - wordIndex | 0xfffffffd);
            int keyMid = keyBytes[midIndex] & 0xff;
            int keyMidMixed = keyMid * (~keyMid & 0x10000);
            int keyUpper = ~((keyHighMixed | (~keyMidMixed | 0x45bca602)) - (keyMidMixed & 0x45bca602 | keyHighMixed));
            int lowIndex = AppUtils3.maskedSum(0x29123d34 & wordIndex, wordIndex, 1, 0x29123d35 & wordIndex);
            int keyLow = keyBytes[lowIndex] & 0xff;
            int keyPartial = (~keyUpper & keyLow * (~keyLow & 0x100)) + keyUpper;
            int keyWord = keyPartial - 1 - (~(keyBytes[wordIndex] & 0xff) | keyPartial);
            byte dataHigh = (byte)target[highIndex];
            int dataHighMixed = (dataHigh & 0x1000000) * (dataHigh | 0x1000000) + (dataHigh & 0xfeffffff) * (~dataHigh & 0x1000000);
            int dataMid = target[midIndex] & 0xff;
            int dataMidMixed = dataMid * (~dataMid & 0x10000);
            int dataUpper = ~((dataHighMixed | (~dataMidMixed | 0xe56f6087)) - (dataMidMixed & 0xe56f6087 | dataHighMixed));
            int dataLow = target[lowIndex] & 0xff;
            int dataLowMixed = dataLow * (~dataLow & 0x100);
            int dataFirst = target[wordIndex] & 0xff;
            int dataWord = (dataLowMixed + dataUpper - (dataLowMixed & dataUpper) & ~dataFirst) + dataFirst;
            double keyValue = keyWord;
            // Every comparison with NaN is false, so the ternary yields 1, and 1 >>> 31 is 0. The
            // shift is therefore by 0 and shiftedKey equals keyWord.
            int shiftedKey = keyWord << ((keyValue < Double.NaN ? -1 : keyValue == Double.NaN ? 0 : 1) >>> 31);
            int mixedWord = shiftedKey + dataWord - (shiftedKey & dataWord) * 2;
            int result = 659933421 - (mixedWord & 2 | -1983400303 - mixedWord);
            target[wordIndex] = (byte)result;
            target[lowIndex] = (byte)(result >>> 8);
            target[midIndex] = (byte)(result >>> 16);
            target[highIndex] = (byte)(result >>> 24);
            // a ^ 4 plus twice a & 4 equals a + 4, so wordIndex advances by one word. The limit is
            // length minus length % 4, so the loop stays on whole words. For example, length 10
            // gives limit 8, with words at 0 and 4 and two trailing bytes left for the other
            // cases.
            wordIndex = (wordIndex ^ 4) + (wordIndex & 4) * 2;
            int length = target.length;
            int negRemainder = 0 - target.length % 4;
            long position = wordIndex;
            long limit = (length ^ negRemainder) + (length & negRemainder) * 2;
            // The pattern (a < b ? -1 : ...) >>> 31 & 1 gives 1 only when a < b, because -1 >>> 31
            // is 1, while 0 and 1 shift to 0.
            int less = (position < limit ? -1 : position == limit ? 0 : 1) >>> 31 & 1;
            if (less != 0) {
               nextState = 196573321;
            }
            if (less != 0) {
               state = -826922365;
               continue;
            }
            state = nextState;
            continue;
         }
         case -625567707:
            // The only exit from the loop.
            return;
         case 172635213: {
            int length = target.length;
            int negStart = 0 - tailStart;
            double probe = (byte)keyBytes[(length ^ negStart) + (length & negStart) * 2];
            // probe compared with NaN is never less, so the result 1 is never <= -1 and this
            // branch always chooses -34715366.
            if ((probe < Double.NaN ? -1 : probe == Double.NaN ? 0 : 1) <= -1) {
               state = 196573321;
            } else {
               state = -34715366;
            }
            tailIndex = tailStart;
            continue;
         }
         case 614184219: {
            int length = target.length;
            int negIndex = 0 - tailIndex;
            int mixedIndex = BitOps.combine(negIndex, length);
            int currentLength = target.length;
            // Both reads below land on index length - tailIndex, because the mixed sums reduce to
            // length + negIndex. Adding the two bytes and subtracting twice their AND equals their
            // XOR.
            byte dataByte = target[(currentLength ^ negIndex) + (currentLength & negIndex) * 2];
            int fullLength = target.length;
            int index = 0 - negIndex;
            byte keyByte = keyBytes[(~index & fullLength) * 2 - (fullLength ^ index)];
            target[IndexOps.offset(length & 2 | mixedIndex, negIndex * 3)] = (byte)((byte)((byte)keyByte + (byte)dataByte)
                  - (byte)((byte)2 * (byte)(keyByte & dataByte)));
            // The two constants sum to -1, and (A | t) + (B | t) for complementary masks equals A
            // + B + t. So tailStart becomes tailIndex - 1, for example 3 becomes 2.
            tailStart = (0xebda5001 | tailIndex) + (0x1425affe | tailIndex);
            long current = tailIndex;
            long limit = 2;
            int less = (current < limit ? -1 : current == limit ? 0 : 1) >>> 31 & 1;
            if (less != 0) {
               state = 196573321;
            }
            if (less != 0) {
               break;
            }
            continue;
         }
         case 835516413: {
            int length = data.length;
            // The expression below reduces to length minus length % 4. A result of 0 or less means
            // there is no whole four-byte word, as with length 3, so the word case is skipped.
            int remainder = 0 - (0 - data.length % 4);
            if ((length ^ remainder) - (~length & remainder) * 2 <= 0) {
               flag = 0;
            }
            if (flag != 0) {
               nextState = 196573321;
            }
            if (flag != 0) {
               state = -826922365;
            } else {
               state = nextState;
            }
            keyBytes = key;
            target = source;
            wordIndex = 0;
            continue;
         }
         case 1888416065: {
            // A remainder of 0 means no trailing bytes, so the tail step is left through the
            // break.
            tailStart = target.length % 4;
            long current = tailStart;
            long limit = 1;
            int less = (current < limit ? -1 : current == limit ? 0 : 1) >>> 31 & 1;
            if (less != 0) {
               state = 196573321;
            }
            if (less != 0) {
               break;
            }
            continue;
         }
         default:
            // Any key that matches no case moves to a fixed state instead of stopping the loop.
            state = 196573321;
            continue;
         }
         state = -518432968;
      }
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      }
      // Any two DecodedText objects are equal whatever they wrap. The constant hashCode keeps this
      // consistent with equals.
      if (!(other instanceof DecodedText)) {
         return false;
      }
      return true;
   }

   @Override
   public final int hashCode() {
      return -20743358;
   }

   @Override
   public final String toString() {
      // The text is rebuilt and re-interned on each call rather than stored.
      byte[] bytes = new byte[]{(byte)57, (byte)45};
      decode(bytes, new byte[0]);
      return (new String(bytes, StandardCharsets.UTF_8)).intern();
   }

   public DecodedText(Object value) {
      super(value);
   }
}
