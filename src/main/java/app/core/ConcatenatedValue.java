/*
 * Holds a list of string wrappers and describes them as one string.
 */
package app.core;

import java.util.Iterator;
import java.util.List;

public final class ConcatenatedValue extends Payload {
   public final List values;

   public ConcatenatedValue(List values) {
      super();
      // A null list is rejected at construction through the "value" check.
      Preconditions.checkParameter("value", values);
      this.values = values;
   }

   @Override
   public final String describe() {
      StringBuilder builder = new StringBuilder();

      String part;
      // The values are sorted with MultiTypeComparator(12), and each wrapper's value is appended
      // with no separator. An empty list gives an empty string.
      for(Iterator iterator = ByteArrays.sorted(this.values, new MultiTypeComparator(12)).iterator(); iterator.hasNext(); builder.append(part)) {
         part = ((StringWrapper)iterator.next()).value;
      }

      String result = builder.toString();
      Preconditions.checkValue("toString(...)", result);
      return result;
   }
}
