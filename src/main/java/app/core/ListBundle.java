/*
 * Parcelable pair of a string list and a ParcelRecord list. writeToParcel writes the strings first
 * and then the typed list, and the Parcel constructor reads them back in that same order; the two
 * must stay in step.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 列表Bundle
 */
public final class ListBundle implements Parcelable {
    /**
     * Unparcelling is delegated to ParcelCreator, built with the argument 4.
     */
    public static final Creator<ListBundle> CREATOR = new ParcelCreator(4);

    /** {@link String}列表 */
    public final ArrayList<String> stringList;
    /** {@link ParcelRecord}列表 */
    public final ArrayList<ParcelRecord> typedList;

    public ListBundle(final ArrayList<String> stringList,
                      final ArrayList<ParcelRecord> typedList) {
        this.stringList = stringList;
        this.typedList = typedList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel out, final int flags) {
        out.writeStringList(stringList);
        out.writeTypedList(typedList);
    }

    public ListBundle(final Parcel parcel) {
        // The reading order must match writeToParcel; ParcelRecord.CREATOR rebuilds each element,
        // and a list written as null reads back as null.
        this(parcel.createStringArrayList(), parcel.createTypedArrayList(ParcelRecord.CREATOR));
    }
}
