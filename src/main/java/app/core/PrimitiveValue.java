/*
 * Wraps a single Boolean, Number or String as a JSON primitive value. getNumber returns a stored
 * number as is, and wraps a stored string in StringNumber. getAsString renders all three kinds.
 * equals compares integral types (Byte, Short, Integer, Long, BigInteger) exactly, and other
 * number pairs as BigDecimal or double. hashCode folds a long value for integral types and the
 * double bits for other numbers.
 */
package app.core;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Objects;

public final class PrimitiveValue extends JsonElement {
   /**
    * Each constructor rejects null, and all three accepted types are Serializable.
    */
   public final Serializable value;

   public PrimitiveValue(Boolean value) {
      Objects.requireNonNull(value);
      this.value = value;
   }

   public PrimitiveValue(Number value) {
      Objects.requireNonNull(value);
      this.value = value;
   }

   public PrimitiveValue(String value) {
      Objects.requireNonNull(value);
      this.value = value;
   }

   public static boolean isIntegral(PrimitiveValue primitive) {
      boolean integral;
      if (primitive.value instanceof Number) {
         Number number = (Number)primitive.value;
         // Only these five classes count as integral. Double, Float, BigDecimal and any other
         // Number subclass do not, nor do Boolean and String values.
         if (!(number instanceof BigInteger) && !(number instanceof Long) && !(number instanceof Integer) && !(number instanceof Short) && !(number instanceof Byte)) {
            integral = false;
         } else {
            integral = true;
         }
      } else {
         integral = false;
      }

      return integral;
   }

   public final Number getNumber() {
      Serializable current = this.value;
      if (!(current instanceof Number)) {
         if (current instanceof String) {
            // A String value is handed back wrapped in StringNumber rather than converted here.
            return new StringNumber((String)current);
         } else {
            // A Boolean value reaches this branch.
            throw new UnsupportedOperationException("Primitive is neither a number nor a string");
         }
      } else {
         return (Number)current;
      }
   }

   @Override
   public final String getAsString() {
      Serializable current = this.value;
      if (current instanceof String) {
         return (String)current;
      } else if (current instanceof Number) {
         return this.getNumber().toString();
      } else if (current instanceof Boolean) {
         return ((Boolean)current).toString();
      } else {
         StringBuilder message = new StringBuilder();
         message.append("Unexpected value type: ");
         message.append(current.getClass());
         throw new AssertionError(message.toString());
      }
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      }
      if (other != null && PrimitiveValue.class == other.getClass()) {
         PrimitiveValue that = (PrimitiveValue)other;
         Serializable theirs = that.value;
         Serializable mine = this.value;
         if (mine == null) {
            if (theirs == null) {
               return true;
            }
         } else if (isIntegral(this) && isIntegral(that)) {
            // Two integral values compare exactly: through BigInteger when either side is one,
            // otherwise by long value. For example, Integer 5 and Long 5 are equal.
            if (mine instanceof BigInteger || theirs instanceof BigInteger) {
               return this.getAsBigInteger().equals(that.getAsBigInteger());
            }
            if (this.getNumber().longValue() == that.getNumber().longValue()) {
               return true;
            }
         } else {
            // If either side is a String or Boolean, plain equals decides, so the string "5" never
            // equals the number 5.
            if (!(mine instanceof Number) || !(theirs instanceof Number)) {
               return mine.equals(theirs);
            }
            if (mine instanceof BigDecimal && theirs instanceof BigDecimal) {
               BigDecimal left;
               if (mine instanceof BigDecimal) {
                  left = (BigDecimal)mine;
               } else {
                  left = NumberParsing.parseBigDecimal(this.getAsString());
               }

               BigDecimal right;
               if (theirs instanceof BigDecimal) {
                  right = (BigDecimal)theirs;
               } else {
                  right = NumberParsing.parseBigDecimal(that.getAsString());
               }

               // compareTo ignores scale, so BigDecimal 1.0 and 1.00 are equal here although
               // BigDecimal.equals would say no.
               if (left.compareTo(right) == 0) {
                  return true;
               }
            } else {
               double mineValue;
               if (mine instanceof Number) {
                  mineValue = this.getNumber().doubleValue();
               } else {
                  mineValue = Double.parseDouble(this.getAsString());
               }

               double theirsValue;
               if (theirs instanceof Number) {
                  theirsValue = that.getNumber().doubleValue();
               } else {
                  theirsValue = Double.parseDouble(that.getAsString());
               }

               // Remaining number pairs compare as doubles, and NaN counts as equal to NaN even
               // though == is false for it. For example, Integer 1 and Double 1.0 are equal here.
               if (mineValue == theirsValue || Double.isNaN(mineValue) && Double.isNaN(theirsValue)) {
                  return true;
               }
            }
         }
      }

      return false;
   }

   public final BigInteger getAsBigInteger() {
      Serializable current = this.value;
      if (current instanceof BigInteger) {
         return (BigInteger)current;
      }
      if (isIntegral(this)) {
         // Long, Integer, Short and Byte widen exactly through longValue.
         return BigInteger.valueOf(this.getNumber().longValue());
      }
      // Other values go through their string form, which validateNumber checks before parsing. A
      // fractional string such as "1.5" cannot be parsed by BigInteger.
      String text = this.getAsString();
      NumberParsing.validateNumber(text);
      return new BigInteger(text);
   }

   @Override
   public final int hashCode() {
      Serializable current = this.value;
      if (current == null) {
         return 31;
      } else {
         long bits;
         if (isIntegral(this)) {
            bits = this.getNumber().longValue();
         } else {
            if (!(current instanceof Number)) {
               // String and Boolean values use their own hashCode.
               return current.hashCode();
            }

            bits = Double.doubleToLongBits(this.getNumber().doubleValue());
         }

         // XORing the high 32 bits into the low ones folds the long the way Long.hashCode does.
         // For example, 5 hashes to 5.
         return (int)(bits ^ bits >>> 32);
      }
   }
}
