/*
 * Saved view state that stores an extra Bundle in the Parcel after the parent's state. The Parcel
 * constructor reads in the same order that writeToParcel writes.
 */
package app.core;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class BundleSavedState extends AbsSavedState2 {
    public static final Parcelable.Creator<BundleSavedState> CREATOR = new SavedStateCreator(8);
    public Bundle extras;

    public BundleSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);

        // If no class loader is given, this class's own loader is used to unpack the Bundle.
        Bundle readBundle = parcel.readBundle((classLoader == null) ? BundleSavedState.class.getClassLoader() : classLoader);
        this.extras = readBundle;
    }

    public BundleSavedState(Parcelable parcelable) {
        super(parcelable);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeBundle(this.extras);
    }
}
