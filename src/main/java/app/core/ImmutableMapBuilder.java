/*
 * Collects key/value pairs in a flat array, with each key at an even slot and its value in the
 * next slot, then passes the first size pairs to ArrayImmutableMap.create. Duplicate keys surface
 * through the failure field, which build checks both before and after the map is created.
 */
package app.core;

import java.util.Arrays;

public final class ImmutableMapBuilder {
   public Object[] entries;
   public DuplicateEntry failure;
   public int size;

   public ImmutableMapBuilder(int expectedSize) {
      this.entries = new Object[expectedSize * 2];
      this.size = 0;
   }

   public final ArrayImmutableMap build() {
      DuplicateEntry f = this.failure;
      if (f != null) {
         throw f.duplicateKeyError();
      } else {
         // create receives this builder and may record a DuplicateEntry in failure, which is why
         // failure is checked again afterwards.
         ArrayImmutableMap map = ArrayImmutableMap.create(this.size, this.entries, this);
         DuplicateEntry f2 = this.failure;
         if (f2 != null) {
            throw f2.duplicateKeyError();
         } else {
            return map;
         }
      }
   }

   public final void put(Object key, Object value) {
      // Slots needed once this pair is added: with size 3 that is 8, so an array of 6 slots must
      // grow first.
      int altIndex = (this.size + 1) * 2;
      Object[] newEntries = this.entries;
      if (altIndex > newEntries.length) {
         this.entries = Arrays.copyOf(newEntries, CollectionBuilder.expandCapacity(newEntries.length, altIndex));
      }

      Preconditions2.checkEntryNotNull(key, value);
      Object[] current = this.entries;
      int index = this.size;
      current[index * 2] = key;
      current[(index * 2) + 1] = value;
      ++index;
      this.size = index;
   }
}
