/*
 * One creator serves four parcel formats, chosen by the kind it is built with. Kind 10 defers to
 * the ParcelableSparseArray constructor. The other kinds share one reader: it finds where the
 * object ends, walks the field headers, keeps the fields its kind knows by id, and returns the
 * parcel's position to the end of the object. newArray makes typed arrays for the same kinds.
 */
package app.core;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.util.ArrayList;

/**
 * Recreates the app's parcelables from a parcel: 10 ParcelableSparseArray, 12 StringListParcel,
 * 16 SignInResult, 18 IntervalInfo. The last three are written as safe-parcel objects: a header
 * (id 20293, length) and then numbered fields, each behind its own header (id, length).
 */
public final class CreatorFactory implements Parcelable.ClassLoaderCreator {
    public final int kind;

    public CreatorFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return createFromParcel(parcel, null);
    }

    @Override
    public Object createFromParcel(Parcel parcel, ClassLoader classLoader) {
        if (this.kind == 10) {
            // Without a class loader from the caller, this class's own loader is used to read the
            // stored values.
            return new ParcelableSparseArray(parcel, classLoader != null ? classLoader : getClass().getClassLoader());
        }
        // The first int is the object's header; fieldEnd turns it into the end position of the
        // whole object.
        int end = fieldEnd(parcel, parcel.readInt());
        // Fields missing from the parcel keep these defaults: 0, false or null.
        int version = 0;
        int number = 0;
        int min = 0;
        int max = 0;
        boolean first = false;
        boolean second = false;
        Account account = null;
        GoogleSignInAccount signInAccount = null;
        ArrayList strings = null;
        String name = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            int fieldEnd = fieldEnd(parcel, header);
            // The field id is the low 16 bits of the header, the size the high 16 bits.
            int id = header & 0xffff;
            if (this.kind == 18) {
                // Every kind 18 field is an int, and ids 2 and 3 are booleans stored as 0 or 1.
                int value = parcel.readInt();
                if (id == 1) version = value;
                else if (id == 2) first = value != 0;
                else if (id == 3) second = value != 0;
                else if (id == 4) min = value;
                else if (id == 5) max = value;
            } else if (this.kind == 16) {
                if (id == 1) version = parcel.readInt();
                else if (id == 2) account = Account.CREATOR.createFromParcel(parcel);
                else if (id == 3) number = parcel.readInt();
                else if (id == 4) signInAccount = GoogleSignInAccount.CREATOR.createFromParcel(parcel);
            } else {
                // Kinds other than 10, 16 and 18 are read as a string list (id 1) and a name (id
                // 2).
                if (id == 1) strings = parcel.createStringArrayList();
                else if (id == 2) name = parcel.readString();
            }
            // Jumping to the field's end skips unknown ids and any bytes a known field did not
            // read, so the next header is read in the right place.
            parcel.setDataPosition(fieldEnd);
        }
        // Leaves the parcel just past this object, whatever the fields held.
        parcel.setDataPosition(end);
        if (this.kind == 18) {
            return new IntervalInfo(version, min, max, first, second);
        }
        if (this.kind == 16) {
            return new SignInResult(version, account, number, signInAccount);
        }
        // Reached for kind 12 and for any other kind besides 10, 16 and 18.
        return new StringListParcel(name, strings);
    }

    /** Where the field behind this header ends: a short header holds its length, a long one is followed by it. */
    public static int fieldEnd(Parcel parcel, int header) {
        // Example: header 0x00040003 is field 3 with 4 bytes, ending 4 bytes past the current
        // position; a size of 0xffff means the real size is the next int, and the end counts from
        // after it.
        int size = (header >> 16) & 0xffff;
        if (size == 0xffff) {
            size = parcel.readInt();
        }
        return parcel.dataPosition() + size;
    }

    @Override
    public Object[] newArray(int size) {
        switch (this.kind) {
            case 10:
                return new ParcelableSparseArray[size];
            case 12:
                return new StringListParcel[size];
            case 16:
                return new SignInResult[size];
            default:
                // Kind 18 and any kind without its own case get IntervalInfo arrays.
                return new IntervalInfo[size];
        }
    }
}
