package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import app.core.y;

public final class IntervalInfo extends y {
    public static final Parcelable.Creator<IntervalInfo> CREATOR = new CreatorFactory(18);
    public final int version;
    public final boolean enabled;
    public final boolean flagged;
    public final int minValue;
    public final int maxValue;

    public IntervalInfo(int i, int i2, int i3, boolean z, boolean z2) {
        this.version = i;
        this.enabled = z;
        this.flagged = z2;
        this.minValue = i2;
        this.maxValue = i3;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        int headerStart = AppUtils3.writeHeaderStart(parcel, 20293);
        AppUtils3.writeShortHeader(parcel, 1, 4);
        parcel.writeInt(this.version);
        AppUtils3.writeShortHeader(parcel, 2, 4);
        parcel.writeInt(this.enabled ? 1 : 0);
        AppUtils3.writeShortHeader(parcel, 3, 4);
        parcel.writeInt(this.flagged ? 1 : 0);
        AppUtils3.writeShortHeader(parcel, 4, 4);
        parcel.writeInt(this.minValue);
        AppUtils3.writeShortHeader(parcel, 5, 4);
        parcel.writeInt(this.maxValue);
        AppUtils3.finishHeader(parcel, headerStart);
    }
}
