/*
 * A pool-backed key that identifies a bitmap by size and Bitmap.Config. offer() hands the instance
 * back to its owning pool for reuse. Equality and hashing use only size and config, so the pool
 * field never affects lookup.
 */
package app.core;

import android.graphics.Bitmap;

public final class BitmapKey implements Poolable {
   public int size;
   public Bitmap.Config config;
   public final TaskQueueFactory pool;

   public BitmapKey(TaskQueueFactory pool) {
      this.pool = pool;
   }

   @Override
   public final void offer() {
      this.pool.release(this);
   }

   @Override
   public final boolean equals(Object other) {
      if (other instanceof BitmapKey) {
         BitmapKey key = (BitmapKey)other;
         if (this.size == key.size && Preconditions2.objectsEqual(this.config, key.config)) {
            return true;
         }
      }

      return false;
   }

   @Override
   public final int hashCode() {
      int sizeHash = this.size;
      Bitmap.Config config = this.config;
      int configHash;
      if (config != null) {
         configHash = config.hashCode();
      } else {
         configHash = 0;
      }

      // With size 100 and a null config, the hash is 100 * 31 + 0 = 3100.
      return sizeHash * 31 + configHash;
   }

   @Override
   public final String toString() {
      return SizeConfigStrategy.describeKey(this.size, this.config);
   }
}
