/*
 * Saves a scroll offset and position along with the parent view state. writeToParcel puts the
 * parent state first, then the float, then the int, and the parcel constructor reads them in that
 * same order.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.AbsSavedState;

public final class ScrollSavedState extends AbsSavedState {
   public float offset;
   public int position;
   public static final Parcelable.Creator<ScrollSavedState> CREATOR = new ParcelCreator(28);

   @Override
   public void writeToParcel(Parcel out, int flags) {
      super.writeToParcel(out, flags);
      out.writeFloat(this.offset);
      out.writeInt(this.position);
   }

   public ScrollSavedState(Parcel source) {
      super(source.readParcelable(ScrollSavedState.class.getClassLoader()));
      this.offset = source.readFloat();
      this.position = source.readInt();
   }

   public ScrollSavedState(ParentSavedState superState) {
      super(superState);
   }
}
