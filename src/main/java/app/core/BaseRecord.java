/*
 * Base for records that carry a header and a body on top of BaseRequest, with a static routine
 * that rewrites a byte array in place by mixing it with a key. The class initializer and the
 * constructor each run that routine on new arrays and intern the UTF-8 strings built from the
 * results. The constructor also passes the header to Preconditions2.checkNotNull before it stores
 * both fields, and the fields cannot change after that.
 */
package app.core;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public abstract class BaseRecord
  extends BaseRequest
{
  public final RecordBody body;
  public final ContextHolder header;
  
  /**
   * Runs once when the class is loaded: each array is rewritten by decodeBytes before it is turned
   * into a UTF-8 string and interned.
   */
  static
  {
    byte[] first = {};
    decodeBytes(first, new byte[]{});
    Charset charset = StandardCharsets.UTF_8;
    new String(first, charset).intern();
    byte[] second = {};
    decodeBytes(second,
        new byte[]{});
    new String(second, charset).intern();
  }
  
  /**
   * The superclass is set up from config first; the header then goes through
   * Preconditions2.checkNotNull, with a string decoded just before it, before either field is
   * assigned.
   */
  public BaseRecord(Config config, ContextHolder header, RecordBody body)
  {
    super(config);
    byte[] first = {};
    decodeBytes(first, new byte[]{});
    Charset charset = StandardCharsets.UTF_8;
    new String(first, charset).intern();
    byte[] second = {};
    decodeBytes(second, new byte[]{});
    Preconditions2.checkNotNull(new String(second, charset).intern(), header);
    byte[] third = {};
    decodeBytes(third, new byte[]{});
    new String(third, charset).intern();
    this.header = header;
    this.body = body;
  }
  
  // Decodes data in place using key.
  public static void decodeBytes(byte[] data, byte[] key)
  {
    byte[] input = data;
    byte[] target = null;
    int tail = 0;
    int offset = 0;
    int remainder = 0;
    // The loop is a state machine. Each pass mixes state, passes the result to
    // ProjectUpdater.isAvailable and switches on the label it returns. Cases then set state or
    // nextState for the next pass, and only label 769572960 leaves the method.
    int state = -585497720;
    byte[] keyBuffer = null;
    for (;;)
    {
      int stateBits = (state & 0x1000000) * (state | 0x1000000) + (state & 0xfeffffff) * (~state & 0x1000000);
      int shifted = state >>> 8;
      int mixed = ~((~shifted | 0xf1cb17fb | stateBits) - (shifted & 0xf1cb17fb | stateBits));
      int seed = -1081514022 - (mixed & 2 | -10362931 - mixed);
      int label = ProjectUpdater.isAvailable(seed | 0xe67a7917, seed, -428181225);
      int nextState = 2100390411;
      // state is reset here on every pass, so any case that neither reassigns it nor returns
      // starts the next pass from this value; the default case relies on this.
      state = -897645243;
      int flag = 1;
      switch (label)
      {
      // Handles a leftover byte at target[length - tail]. It XORs that byte with a key byte,
      // because 2(k | d) - k - d equals k ^ d. It then recomputes remainder from tail and
      // continues with nextState only while tail is below 2.
      case -1819084085:
        {
          int length = target.length;
          int negTail = 0 - tail;
          int dataLength = target.length;
          int tailOffset = 0 - negTail;
          byte dataByte = target[(dataLength & ~tailOffset) - (~dataLength & tailOffset)];
          int keyLength = target.length;
          byte keyByte = keyBuffer[(keyLength | negTail) - (0x9bfb9859 & ~negTail & keyLength) + ((negTail | 0x9bfb9859) & keyLength)];
          target[(length | negTail) * 2 - (length ^ negTail)] = (byte) ((byte) ((byte) ((byte) 2 * (byte) (keyByte | dataByte))
              - (byte) keyByte) - (byte) dataByte);
          remainder = 4 - (5 - tail | tail & 2);
          long tailWide = tail;
          long limit = 2;
          int below = (tailWide < limit ? -1 : tailWide == limit ? 0 : 1) >>> 31 & 1;
          if (below == 0)
          {
            nextState = -897645243;
          }
          if (below != 0)
          {
            state = nextState;
            continue;
          }
          break;
        }
      // Setup: binds target to the input array and keyBuffer to the key, resets offset to 0, and
      // picks the next state from a test on data.length and its remainder modulo 4.
      case -1350640889:
        {
          int length = data.length;
          int negRemainder = 0 - data.length % 4;
          if ((length | negRemainder) - (0x3831aa16 & ~negRemainder & length) + ((negRemainder | 0x3831aa16) & length) <= 0)
          {
            flag = 0;
          }
          state = flag != 0 ? -897645243 : 1251644638;
          if (flag != 0)
          {
            state = -1469476344;
          }
          // keyBuffer aliases the caller's key array, so the key-rewriting case below changes that
          // array as well.
          keyBuffer = key;
          target = input;
          offset = 0;
          continue;
        }
      // Overwrites a key byte near the end of keyBuffer using another byte there, then moves to
      // state -1057239115.
      case -477594107:
        {
          int length = target.length;
          int negTail = 0 - tail;
          int keyIndex = (length | negTail) - (0xe14783f0 & ~negTail & length) + ((negTail | 0xe14783f0) & length);
          byte current = keyBuffer[keyIndex];
          int otherLength = target.length;
          byte other = keyBuffer[(negTail | otherLength) * 2 - (otherLength ^ negTail)];
          int negated = (byte) 0 - (byte) current;
          int combined = negated | other;
          keyBuffer[keyIndex] = (byte) ((byte) ((byte) combined - (byte) ((byte) 2 * (byte) negated))
              + (byte) (other ^ negated ^ combined));
          state = -1057239115;
          continue;
        }
      case 769572960:
        return;
      // Processes one 4-byte block. When offset is a multiple of 4, index1 to index3 are offset+1
      // to offset+3. Key and target bytes are each built into little-endian ints, and the two ints
      // are combined into one word.
      case 783648904:
        {
          int index3 = offset + 4 + (-1 - offset | 0xfffffffc);
          byte keyTop = (byte) keyBuffer[index3];
          int keyTopBits = (keyTop & 0x1000000) * (keyTop | 0x1000000) + (keyTop & 0xfeffffff) * (~keyTop & 0x1000000);
          int offsetBit = offset & 2;
          int index2 = offset + 2 - offsetBit;
          int keyByte2 = keyBuffer[index2] & 0xff;
          int keyBits2 = keyByte2 * (~keyByte2 & 0x10000);
          int keyHigh2 = ~((keyTopBits | (~keyBits2 | 0x1bdaa809)) - (keyBits2 & 0x1bdaa809 | keyTopBits));
          int index1 = offset + 1 - (offset & 1);
          int keyByte1 = keyBuffer[index1] & 0xff;
          int keyBits1 = keyByte1 * (~keyByte1 & 0x100);
          int keyHigh1 = ~((keyHigh2 | (~keyBits1 | 0x4f34c9ef)) - (keyBits1 & 0x4f34c9ef | keyHigh2));
          int keyByte0 = keyBuffer[offset] & 0xff;
          int keyWord = BitBlend.blend(keyHigh1, keyByte0, 1, -1 - keyHigh1 | -1 - keyByte0);
          byte dataTop = (byte) target[index3];
          int dataTopBits = (dataTop & 0x1000000) * (dataTop | 0x1000000) + (dataTop & 0xfeffffff) * (~dataTop & 0x1000000);
          int dataByte2 = target[index2] & 0xff;
          int dataBits2 = dataByte2 * (~dataByte2 & 0x10000);
          int dataHigh2 = BitFold.fold(~dataTopBits & 0x622bed86 & dataBits2, dataBits2, dataTopBits, (dataTopBits | 0x622bed86) & dataBits2);
          int dataByte1 = target[index1] & 0xff;
          int dataBits1 = dataByte1 * (~dataByte1 & 0x100);
          int dataHigh1 = ~((dataHigh2 | (~dataBits1 | 0x853f6546)) - (dataBits1 & 0x853f6546 | dataHigh2));
          int dataByte0 = target[offset] & 0xff;
          int dataWord = BitBlend.blend(dataHigh1, dataByte0, 1, -1 - dataHigh1 | -1 - dataByte0);
          double keyValue = keyWord;
          // Any comparison with NaN is false, so the ternary gives 1, its >>> 31 is 0, and the key
          // word is used unshifted.
          int shiftedKey = keyWord << ((keyValue < Double.NaN ? -1 : keyValue == Double.NaN ? 0 : 1) >>> 31);
          // a + b - 2(a & b) equals a ^ b, so the block becomes the XOR of data and key, written
          // back low byte first.
          int word = shiftedKey + dataWord - (shiftedKey & dataWord) * 2;
          target[offset] = (byte) word;
          target[index1] = (byte) (word >>> 8);
          target[index2] = (byte) (word >>> 16);
          target[index3] = (byte) (word >>> 24);
          // With offset a multiple of 4, offsetBit is 0 and this gives offset + 4. The loop goes
          // on to the next block while offset is below a bound derived from target.length and
          // BlockTail.length.
          offset = -11 - (-15 - offset | offsetBit);
          int length = target.length;
          int tailLength = BlockTail.length(target.length);
          long offsetWide = offset;
          long bound = (length & ~tailLength) * 2 - (length ^ tailLength);
          int below = (offsetWide < bound ? -1 : offsetWide == bound ? 0 : 1) >>> 31 & 1;
          if (below == 0)
          {
            state = 1251644638;
          }
          if (below != 0)
          {
            state = -1469476344;
            continue;
          }
        }
      default:
        continue;
      // Reads a key byte and compares it with NaN, which yields 1, so the else branch sets the
      // state. tail takes the current remainder either way.
      case 1758587480:
        {
          int length = target.length;
          int negRemainder = 0 - remainder;
          double keyValue = (byte) keyBuffer[(length | negRemainder) - (0x310b7971 & ~negRemainder & length)
              + ((negRemainder | 0x310b7971) & length)];
          if ((keyValue < Double.NaN ? -1 : keyValue == Double.NaN ? 0 : 1) <= -1)
          {
            state = -897645243;
          }
          else
          {
            state = -1057239115;
          }
          tail = remainder;
          continue;
        }
      // remainder is the number of bytes after the last whole block. When it is 0, the switch
      // continues with nextState. Otherwise the break reaches the assignment after the switch.
      case 2013813686:
        {
          remainder = target.length % 4;
          long remainderWide = remainder;
          long limit = 1;
          int below = (remainderWide < limit ? -1 : remainderWide == limit ? 0 : 1) >>> 31 & 1;
          if (below == 0)
          {
            nextState = -897645243;
          }
          if (below != 0)
          {
            state = nextState;
            continue;
          }
          break;
        }
      }
      // Reached only through a break from one of the two cases that use it; the next pass starts
      // from this state.
      state = -2079636786;
    }
  }
}
