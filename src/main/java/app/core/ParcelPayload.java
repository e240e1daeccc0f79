/*
 * Parcelable payload of nine fixed fields, written in a tagged, length-framed layout. Reading back
 * goes through the shared ParcelableCreator with code 15, so the field ids and types written here
 * must stay in step with that reader.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelPayload extends SafeParcelable {
    public static final Parcelable.Creator<ParcelPayload> CREATOR = new ParcelableCreator(15);
    public final long endTime;
    public final int flags;
    public final String label;
    public final int level;
    public final int size;
    public final long startTime;
    public final String title;
    public final int typeCode;
    public final int count;

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The returned position marks the start of the block. finishHeader must be called with it
        // after all fields are written.
        int headerStart = AppUtils3.writeHeaderStart(dest, 20293);
        // Each fixed-size field is preceded by its field id and byte size: 4 for ints and 8 for
        // longs.
        AppUtils3.writeShortHeader(dest, 1, 4);
        dest.writeInt(this.typeCode);
        AppUtils3.writeShortHeader(dest, 2, 4);
        // This writes the field this.flags, not the method's flags parameter, which shadows it and
        // is not used.
        dest.writeInt(this.flags);
        AppUtils3.writeShortHeader(dest, 3, 4);
        dest.writeInt(this.level);
        AppUtils3.writeShortHeader(dest, 4, 8);
        dest.writeLong(this.startTime);
        AppUtils3.writeShortHeader(dest, 5, 8);
        dest.writeLong(this.endTime);
        // The strings go through writeStringField, which takes only the field id, not a fixed
        // size.
        AppUtils3.writeStringField(dest, 6, this.title);
        AppUtils3.writeStringField(dest, 7, this.label);
        AppUtils3.writeShortHeader(dest, 8, 4);
        dest.writeInt(this.count);
        AppUtils3.writeShortHeader(dest, 9, 4);
        dest.writeInt(this.size);
        AppUtils3.finishHeader(dest, headerStart);
    }

    public ParcelPayload(int typeCode, int flags, int level, long startTime, long endTime, String title, String label, int count, int size) {
        this.typeCode = typeCode;
        this.flags = flags;
        this.level = level;
        this.startTime = startTime;
        this.endTime = endTime;
        this.title = title;
        this.label = label;
        this.count = count;
        this.size = size;
    }
}
