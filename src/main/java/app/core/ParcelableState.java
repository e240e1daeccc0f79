/*
 * Writes a headered record of numbered fields. Field 1 is the optional extras bundle, 2 the items
 * array, 3 the version int and 4 the header parcelable.
 */
package app.core;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableState extends SafeParcelable {
    public static final Parcelable.Creator<ParcelableState> CREATOR = new ParcelableCreator(22);
    public ParcelItem[] items;
    public int version;
    public Bundle extras;
    public ParcelState header;

    @Override
    public final void writeToParcel(final Parcel parcel, final int optFlag) {
        // The outer start position is kept so that finishHeader can close the record after all
        // fields are written.
        int headerStart = AppUtils3.writeHeaderStart(parcel, 20293);
        final Bundle bundle = this.extras;
        // Field 1 is written only when extras is non-null, so readers must treat it as optional.
        if (bundle != null) {
            int bundleStart = AppUtils3.writeHeaderStart(parcel, 1);
            parcel.writeBundle(bundle);
            AppUtils3.finishHeader(parcel, bundleStart);
        }
        AppUtils3.writeParcelableArray(parcel, 2, this.items, optFlag);
        final int n = this.version;
        // The 4 passed here is the size of the single int written next.
        AppUtils3.writeShortHeader(parcel, 3, 4);
        parcel.writeInt(n);
        AppUtils3.writeParcelable(parcel, 4, this.header, optFlag);
        AppUtils3.finishHeader(parcel, headerStart);
    }
}
