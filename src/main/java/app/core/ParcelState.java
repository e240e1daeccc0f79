/*
 * Holds an IntervalInfo, two flags, two int arrays and a count, and writes them to a Parcel as
 * numbered fields 1 to 6. All fields sit inside one outer header, opened by writeHeaderStart and
 * closed by finishHeader. CREATOR is a ParcelableCreator built with 23.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelState extends ParcelableBase {
    public static final Parcelable.Creator<ParcelState> CREATOR = new ParcelableCreator(23);

    public final IntervalInfo info;

    public final boolean firstFlag;

    public final boolean secondFlag;

    public final int[] firstIds;

    public final int count;

    public final int[] secondIds;

    public ParcelState(IntervalInfo info, boolean firstFlag, boolean secondFlag, int[] firstIds, int count, int[] secondIds) {
        this.info = info;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.firstIds = firstIds;
        this.count = count;
        this.secondIds = secondIds;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int headerStart = AppUtils3.writeHeaderStart(parcel, 20293);
        AppUtils3.writeParcelable(parcel, 1, this.info, i);
        // Each flag and the count goes behind a short header carrying its field id and size 4,
        // then as an int, with the flags written as 1 or 0.
        AppUtils3.writeShortHeader(parcel, 2, 4);
        parcel.writeInt(this.firstFlag ? 1 : 0);
        AppUtils3.writeShortHeader(parcel, 3, 4);
        parcel.writeInt(this.secondFlag ? 1 : 0);
        int[] ids = this.firstIds;
        // A null array writes nothing for its field id, so field 4 (and likewise field 6) is
        // simply absent.
        if (ids != null) {
            int firstArrayStart = AppUtils3.writeHeaderStart(parcel, 4);
            parcel.writeIntArray(ids);
            AppUtils3.finishHeader(parcel, firstArrayStart);
        }
        AppUtils3.writeShortHeader(parcel, 5, 4);
        parcel.writeInt(this.count);
        int[] otherIds = this.secondIds;
        if (otherIds != null) {
            int secondArrayStart = AppUtils3.writeHeaderStart(parcel, 6);
            parcel.writeIntArray(otherIds);
            AppUtils3.finishHeader(parcel, secondArrayStart);
        }
        // The outer header is finished last, after every field, using the position returned when
        // it was opened.
        AppUtils3.finishHeader(parcel, headerStart);
    }
}
