package app.core;

public abstract class FloatConstants {
   public static final float[] EMPTY;

   static {
      // Sets the low eight bits of the first flag word before the array is created.
      long[] flags = BitFlags.flags;
      flags[0] = flags[0] & -256L | 255L;
      EMPTY = new float[0];
   }
}
