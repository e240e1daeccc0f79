/*
 * Stores PoolWorker entries by integer index in an AtomicReferenceArray. When a put lands past the
 * end, the array is replaced by a larger copy. Each read takes one snapshot of the volatile field,
 * and the new array is filled before it is published, so a reader sees either the old array or the
 * fully copied new one.
 */
package app.core;

import java.util.concurrent.atomic.AtomicReferenceArray;

public final class AtomicSparseArray {
   private volatile AtomicReferenceArray<Object> array;

   public AtomicSparseArray(int size) {
      this.array = new AtomicReferenceArray<Object>(size);
   }

   public final int size() {
      return this.array.length();
   }

   public final Object get(int index) {
      AtomicReferenceArray<Object> cur = this.array;
      // An index at or past the current length was never stored, so it reads as null instead of
      // throwing.
      if (index < cur.length()) {
         return cur.get(index);
      }
      return null;
   }

   public final void put(int index, PoolWorker element) {
      AtomicReferenceArray<Object> cur = this.array;
      int oldLen = cur.length();
      if (index < oldLen) {
         cur.set(index, element);
      } else {
         // grow to the larger of index + 1 and twice the current length
         int neededLen = index + 1;
         // With length 4 and index 5, the needed length is 6 and the doubled length is 8, so the
         // new array gets 8 slots; with index 20 it gets 21; from length 0 it always gets index +
         // 1.
         int doubledLen = oldLen * 2;
         AtomicReferenceArray<Object> newArr = new AtomicReferenceArray<Object>(neededLen < doubledLen ? doubledLen : neededLen);

         int i;
         for(i = 0; i < oldLen; ++i) {
            newArr.set(i, cur.get(i));
         }
         newArr.set(index, element);
         this.array = newArr;
      }
   }
}
