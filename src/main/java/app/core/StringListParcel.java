/*
 * Writes a name and an optional list of strings to a Parcel as numbered fields inside one header.
 * Field 1 holds the list and is left out when the list is null, and field 2 holds the name.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import app.core.y;

public final class StringListParcel extends y {
    public static final Parcelable.Creator<StringListParcel> CREATOR = new CreatorFactory(12);
    public final List strings;
    public final String name;

    public StringListParcel(String name, ArrayList strings) {
        this.strings = strings;
        this.name = name;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int headerStart = FavoritesStore.writeHeaderStart(parcel, 20293);
        List list = this.strings;
        if (list != null) {
            int listStart = FavoritesStore.writeHeaderStart(parcel, 1);
            parcel.writeStringList(list);
            FavoritesStore.finishHeader(parcel, listStart);
        }
        FavoritesStore.writeStringField(parcel, 2, this.name);
        // Closes the outer header once both fields are written.
        FavoritesStore.finishHeader(parcel, headerStart);
    }
}
