/*
 * Pools byte[] and int[] arrays for reuse, capped at maxSize bytes. put files an array in
 * arrayStorage under a SizedArrayKey of class and length, counts it in a per-class TreeMap of
 * length to count, adds its bytes to currentSize, then evicts down to the cap. getArray takes the
 * stored array with the smallest length at least the one requested, or allocates a new one. The
 * byte total and the counts must stay in step with arrayStorage, since decrementSize throws when a
 * count is missing.
 */
package app.core;

import android.util.Log;

import java.io.Serializable;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

public final class PrimitiveArrayPool {
   public final Object arrayStorage;
   public final Object poolFactory;
   /**
    * Maps an array class to a TreeMap of length to stored count; the ordering lets getArray find
    * the next larger length.
    */
   public final Serializable sizeCounts;
   /**
    * Maps an array class to its cached ArrayKind.
    */
   public final Object arrayPools;
   public final int maxSize;
   /**
    * Bytes held in arrayStorage: the sum over stored arrays of length times bytesPerElement.
    */
   public int currentSize;

   public NavigableMap getSizeMap(Class<?> arrayClass) {
      HashMap<Class<?>, NavigableMap<Integer, Integer>> map = (HashMap<Class<?>, NavigableMap<Integer, Integer>>) sizeCounts;
      NavigableMap<Integer, Integer> result = map.get(arrayClass);
      if (result == null) {
         result = new TreeMap<>();
         map.put(arrayClass, result);
      }

      return result;
   }

   @SuppressWarnings("unchecked")
   public Object getArrayForKey(SizedArrayKey arrayKey, Class<?> arrayClass) {
      ArrayKind pool = getArrayPool(arrayClass);
      Object array = ((ArrayStorage) arrayStorage).take(arrayKey);
      if (array != null) {
         // A reused array leaves the pool, so its bytes and its count are taken off.
         currentSize -= pool.bytesPerElement() * pool.sizeOf(array);
         decrementSize(pool.sizeOf(array), arrayClass);
      }

      if (array != null) {
         return array;
      }

      // When nothing is stored under this key, a fresh array is allocated at arrayKey.size: byte[]
      // for kind 0 and int[] otherwise. That size can be larger than the length getArray was asked
      // for.
      Object res = null;
      int size = arrayKey.size;

      switch (pool.kind) {
         case 0:
            res = new byte[size];
            break;
         default:
            res = new int[size];
            break;
      }

      return res;
   }

   public void decrementSize(int size, Class<?> arrayClass) {
      NavigableMap<Integer, Integer> result = getSizeMap(arrayClass);
      Integer count = result.get(size);
      if (count == null) {
         throw new NullPointerException("Tried to decrement empty size, size: " + size + ", this: " + this);
      } else if (count == 1) {
         result.remove(size);
      } else {
         result.put(size, count - 1);
      }
   }

   @SuppressWarnings("unchecked")
   public void evictTo(int targetSize) {
      // Removes arrays through removeLast until the total fits; checkNotNull throws if storage
      // runs out while currentSize is still above the target.
      while (currentSize > targetSize) {
         Object array = ((ArrayStorage) arrayStorage).removeLast();
         Preconditions.checkNotNull(array);
         ArrayKind pool = getArrayPool(array.getClass());
         currentSize -= pool.bytesPerElement() * pool.sizeOf(array);
         decrementSize(pool.sizeOf(array), array.getClass());
         String tag = "ByteArrayPool";

         switch (pool.kind) {
            case 0:
               tag = "ByteArrayPool";
               break;
            default:
               tag = "IntegerArrayPool";
               break;
         }

         if (Log.isLoggable(tag, 2)) {
            pool.sizeOf(array);
         }
      }
   }

   public PrimitiveArrayPool(int maxSize) {
      this.arrayStorage = new ArrayStorage(1);
      this.poolFactory = new TaskQueueFactory(0);
      this.sizeCounts = new HashMap<>();
      this.arrayPools = new HashMap<>();
      this.maxSize = maxSize;
   }

   public synchronized void put(Object array) {
      Class<?> clz = array.getClass();
      ArrayKind pool = getArrayPool(clz);
      int size = pool.sizeOf(array);
      int arrayVal = pool.bytesPerElement() * size;
      // Arrays larger than half the cap are not kept. With maxSize 1000, an array of 600 bytes is
      // dropped and one of 500 bytes is stored.
      if (arrayVal <= this.maxSize / 2) {
         TaskQueueFactory factory = (TaskQueueFactory) poolFactory;

         // get poll
         SizedArrayKey arrayKey;
         // A key waiting in the factory's queue is reused; otherwise a new one is created.
         Poolable poll = (Poolable) ((ArrayDeque) factory.queue).poll();
         if (poll == null) {
            arrayKey = (SizedArrayKey) factory.createHandler();
         } else {
            arrayKey = (SizedArrayKey) poll;
         }

         arrayKey.size = size;
         arrayKey.arrayClass = clz;
         ((ArrayStorage) arrayStorage).store(arrayKey, array);
         Map<Integer, Integer> sizes = this.getSizeMap(clz);
         Integer current = sizes.get(arrayKey.size);
         int newValue = current != null ? current + 1 : 1;
         sizes.put(arrayKey.size, newValue);
         this.currentSize += arrayVal;
         // Evicting after adding lets a new array push older ones out to keep currentSize within
         // maxSize.
         this.evictTo(this.maxSize);
      }
   }

   public ArrayKind getArrayPool(Class<?> type) {
      Object object = ((HashMap<?, ?>) arrayPools).get(type);
      if (object == null) {
         if (type.equals(int[].class)) {
            object = new ArrayKind(1);
         } else {
            // Only int[] and byte[] have a kind; any other class throws IllegalArgumentException.
            if (!type.equals(byte[].class)) {
               throw new IllegalArgumentException("No array pool found for: " + type.getSimpleName());
            }

            object = new ArrayKind(0);
         }

         ((HashMap<Object, Object>) arrayPools).put(type, object);
         return (ArrayKind) object;
      } else {
         return (ArrayKind) object;
      }
   }

   @SuppressWarnings("unchecked")
   public synchronized Object getArray(int size, Class<?> type) {
      Integer possibleSize = (Integer) getSizeMap(type).ceilingKey(size);
      // A larger stored array is reused when the pool is empty, when it is at most half full
      // (maxSize / currentSize >= 2, integer division), or when the array is no more than 8 times
      // the request. For example, maxSize 4000 and currentSize 3000 give 1, so a request for 100
      // takes a stored 800. A stored 900 is refused, and the request falls to a fresh key of
      // length 100. The currentSize == 0 test also keeps the division off zero.
      if (possibleSize != null && (currentSize == 0 || maxSize / currentSize >= 2 || possibleSize <= size * 8)) {
         TaskQueueFactory factory = (TaskQueueFactory) poolFactory;

         // get poll
         SizedArrayKey arrayKey;
         Poolable poll = (Poolable) ((ArrayDeque) factory.queue).poll();
         if (poll == null) {
            arrayKey = (SizedArrayKey) factory.createHandler();
         } else {
            arrayKey = (SizedArrayKey) poll;
         }

         arrayKey.size = possibleSize;
         arrayKey.arrayClass = type;
         return getArrayForKey(arrayKey, type);
      } else {
         TaskQueueFactory factory = (TaskQueueFactory) poolFactory;

         // get poll
         SizedArrayKey arrayKey;
         Poolable poll = (Poolable) ((ArrayDeque) factory.queue).poll();
         if (poll == null) {
            arrayKey = (SizedArrayKey) factory.createHandler();
         } else {
            arrayKey = (SizedArrayKey) poll;
         }

         arrayKey.size = size;
         arrayKey.arrayClass = type;
         return getArrayForKey(arrayKey, type);
      }
   }

   // Fills the same fields with plain values instead of pool state.
   public PrimitiveArrayPool(String first, String second, String third, int firstValue, int secondValue, String[] values) {
      this.arrayStorage = first;
      this.poolFactory = second;
      this.sizeCounts = third;
      this.maxSize = firstValue;
      this.currentSize = secondValue;
      this.arrayPools = values;
   }

}
