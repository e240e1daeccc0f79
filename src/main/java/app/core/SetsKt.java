/*
 * Builds new sets without touching the inputs. plusElement copies a set into an insertion-ordered
 * set and appends one element. The varargs helpers turn an array into a set.
 */
package app.core;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

public abstract class SetsKt extends AppUtils {
   public static LinkedHashSet plusElement(Set set, NavBackStackEntry element) {
      Preconditions.checkParameterNotNull("<this>", set);
      // The copy keeps the input's order; an element already present keeps its old place rather
      // than moving last.
      LinkedHashSet result = new LinkedHashSet(CollectionSizes.mapCapacity(set.size() + 1));
      result.addAll(set);
      result.add(element);
      return result;
   }

   public static Set setOf(Object... elements) {
      return ArrayUtils.toSet(elements);
   }

   public static HashSet hashSetOf(Object... elements) {
      HashSet result = new HashSet(CollectionSizes.mapCapacity(elements.length));
      ArrayUtils.toCollection(elements, result);
      return result;
   }
}
