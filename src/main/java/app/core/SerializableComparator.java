/*
 * Comparator that forwards compare, equals, hashCode and toString to a wrapped ItemComparator, so
 * two wrappers are equal exactly when their wrapped comparators are equal.
 */
package app.core;

import java.io.Serializable;

public final class SerializableComparator extends ComparatorBase implements Serializable {
   public final ItemComparator comparator;

   public SerializableComparator(ItemComparator comparator) {
      super(0);
      this.comparator = comparator;
   }

   @Override
   public final int compare(Object a, Object b) {
      return this.comparator.compare(a, b);
   }

   @Override
   public final boolean equals(Object obj) {
      if (obj == this) {
         return true;
      } else if (obj instanceof SerializableComparator) {
         SerializableComparator comparator = (SerializableComparator)obj;
         // Equality is delegated, keeping hashCode consistent with equals.
         return this.comparator.equals(comparator.comparator);
      } else {
         return false;
      }
   }

   @Override
   public final int hashCode() {
      return this.comparator.hashCode();
   }

   @Override
   public final String toString() {
      return this.comparator.toString();
   }
}
