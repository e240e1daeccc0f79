/*
 * AbstractSet base whose removeAll and retainAll reject a null collection before doing anything;
 * removeAll picks which side to iterate.
 */
package app.core;

import java.util.AbstractSet;
import java.util.Collection;
import java.util.Iterator;
import java.util.Objects;
import java.util.Set;

public abstract class SetBase extends AbstractSet {
   @Override
   public boolean removeAll(Collection collection) {
      Objects.requireNonNull(collection);
      boolean isSet = collection instanceof Set;
      boolean changed = false;
      // Iterate over the smaller side when the argument is a larger set.
      if (isSet && collection.size() > this.size()) {
         Iterator iterator = this.iterator();

         while(iterator.hasNext()) {
            if (collection.contains(iterator.next())) {
               iterator.remove();
               changed = true;
            }
         }

         return changed;
      } else {
         Iterator iterator = collection.iterator();

         boolean removed;
         // Each element goes through remove, so duplicates in the argument are harmless; removed
         // becomes true if any call changed the set.
         for(removed = false; iterator.hasNext(); removed |= this.remove(iterator.next())) {
         }

         return removed;
      }
   }

   @Override
   public boolean retainAll(Collection collection) {
      Objects.requireNonNull(collection);
      return super.retainAll(collection);
   }
}
