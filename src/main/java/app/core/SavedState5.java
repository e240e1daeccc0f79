/*
 * Saved view state that adds one boolean to the superclass state, parcelled as int 1 or 0 after
 * the parent's fields.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

public final class SavedState5 extends AbsSavedState2 {
    public static final Parcelable.Creator<SavedState5> CREATOR = new SavedStateCreator(3);
    public boolean flag;

    public SavedState5(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        // The read order must mirror writeToParcel, with the flag following the parent's fields.
        this.flag = parcel.readInt() == 1;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeInt(this.flag ? 1 : 0);
    }

    public SavedState5(Parcelable parcelable) {
        super(parcelable);
    }
}
