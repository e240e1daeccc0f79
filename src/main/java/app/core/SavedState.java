/*
 * Saved view state holding a selected flag and a position, written to and read from a Parcel after
 * the superclass state.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

 public final class SavedState extends AbsSavedState2 {
         public boolean selected;
        public int position;
    public SavedState(Parcel parcel) {
        super(parcel, null);
        // Fields are read in the same order writeToParcel writes them, with the flag stored as an
        // int of 1 or 0, so both methods must change together.
        this.selected = parcel.readInt() != 0;
        this.position = parcel.readInt();
        }

        @Override
        public final void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeInt(this.selected ? 1 : 0);
        parcel.writeInt(this.position);
        }

        public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator(16);

    /**
     * Used when saving state. The fields keep their defaults of false and 0 until they are set.
     */
    public SavedState(Parcelable parcelable) {
        super(parcelable);
        }
}
