/*
 * Makes an int-keyed sparse array parcelable by writing its size, then all keys, then all values
 * in index order. The parcel constructor reads the same three items back in that order and puts
 * each pair.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

public final class ParcelableSparseArray extends SparseArray implements Parcelable {
   public static final Parcelable.Creator<ParcelableSparseArray> CREATOR = new CreatorFactory(10);

   public final int describeContents() {
      return 0;
   }

   public final void writeToParcel(Parcel parcel, int flags) {
      int size = this.size();
      int[] keys = new int[size];
      Parcelable[] values = new Parcelable[size];

      for (int i = 0; i < size; ++i) {
         keys[i] = keyAt(i);
         // Every stored value must be Parcelable, or this cast throws ClassCastException.
         values[i] = (Parcelable) valueAt(i);
      }

      parcel.writeInt(size);
      parcel.writeIntArray(keys);
      parcel.writeParcelableArray(values, flags);
   }

   public ParcelableSparseArray() {
   }

   public ParcelableSparseArray(Parcel parcel, ClassLoader classLoader) {
      int size = parcel.readInt();
      int[] keys = new int[size];
      // The key array is sized from the stored count, so readIntArray sees the length it expects.
      parcel.readIntArray(keys);
      Parcelable[] values = parcel.readParcelableArray(classLoader);

      for (int i = 0; i < size; ++i) {
         put(keys[i], values[i]);
      }
   }
}
