/*
 * Saves a view's position, item list, offset and expanded flag as a parcel, written after the
 * inherited view state.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import java.util.ArrayList;

public final class SavedState3 extends View.BaseSavedState {
    public static final Parcelable.Creator<SavedState3> CREATOR = new ParcelCreator(6);
    public float posX;
    public float posY;
    public ArrayList items;
    public float offset;
    public boolean expanded;

    public SavedState3(Parcel source) {
        super(source);
    }

    public SavedState3(Parcelable superState) {
        super(superState);
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Fields are written in a fixed order: posX, posY, items, offset, expanded; anything
        // reading the parcel must read them in the same order.
        dest.writeFloat(posX);
        dest.writeFloat(posY);
        dest.writeList(items);
        dest.writeFloat(offset);
        // The boolean goes in as a one-element array, so a reader has to read it back as an array
        // too.
        dest.writeBooleanArray(new boolean[]{expanded});
    }
}
