/*
 * Wraps one nullable Long for parceling. writeToParcel writes it with writeValue, which also
 * records null, and toList gives an empty or one-element list.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class ParcelableLong implements Parcelable {
    public static final Creator<ParcelableLong> CREATOR = new ParcelableCreator(1);
    public Long value;

    public final ArrayList toList() {
        ArrayList arrayList = new ArrayList();
        Long l = this.value;
        if (l != null) {
            arrayList.add(l);
        }
        return arrayList;
    }

    @Override
    public final int describeContents() {
        // No file descriptors are written, so there are no content flags.
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeValue(this.value);
    }
}
