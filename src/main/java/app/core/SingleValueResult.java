/*
 * A comparison result whose outcome is already fixed.
 */
package app.core;

import java.util.Comparator;

public final class SingleValueResult extends ComparisonResult {
   public final int value;

   public SingleValueResult(int value) {
      this.value = value;
   }

   @Override
   public final int getValue() {
      return this.value;
   }

   @Override
   public final ComparisonResult compareBoolean(boolean left, boolean right) {
      return this;
   }

   @Override
   public final ComparisonResult compareInt(int left, int right) {
      return this;
   }

   @Override
   public final ComparisonResult compareLong(long left, long right) {
      return this;
   }

   @Override
   public final ComparisonResult compareObject(Object left, Object right, Comparator comparator) {
      return this;
   }

   @Override
   public final ComparisonResult compareBooleanReversed(boolean left, boolean right) {
      return this;
   }
}
