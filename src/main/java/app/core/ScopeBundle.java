/*
 * Carries a version code, a request type, session flags and an array of scopes, and writes them as
 * a field-tagged parcel; its CREATOR is a ParcelableCreator in mode 7.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;

public final class ScopeBundle extends SafeParcelable {
   public static final Parcelable.Creator<ScopeBundle> CREATOR = new ParcelableCreator(7);
   public final int versionCode;
   public final int requestType;
   public final int sessionFlags;
   public final Scope[] scopes;

   public ScopeBundle(int versionCode, int requestType, int sessionFlags, Scope[] scopes) {
      this.versionCode = versionCode;
      this.requestType = requestType;
      this.sessionFlags = sessionFlags;
      this.scopes = scopes;
   }

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      // The header start is kept so finishHeader can go back and fill in the total length once all
      // fields are written.
      int headerStart = AppUtils3.writeHeaderStart(parcel, 20293);
      // Each int field gets a short header holding its field id and 4, the byte size of an int.
      AppUtils3.writeShortHeader(parcel, 1, 4);
      parcel.writeInt(this.versionCode);
      AppUtils3.writeShortHeader(parcel, 2, 4);
      parcel.writeInt(this.requestType);
      AppUtils3.writeShortHeader(parcel, 3, 4);
      parcel.writeInt(this.sessionFlags);
      AppUtils3.writeParcelableArray(parcel, 4, this.scopes, flags);
      AppUtils3.finishHeader(parcel, headerStart);
   }
}
