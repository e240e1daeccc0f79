/*
 * Parcelable request holding an IntentSender, an Intent and two flag ints. writeToParcel writes
 * sender, intent, flagMask and flagValues in that order, and CREATOR must read them back in the
 * same order.
 */
package app.core;

import android.content.Intent;
import android.content.IntentSender;
import android.os.Parcel;
import android.os.Parcelable;

public final class IntentSenderRequest implements Parcelable {

      public final IntentSender sender;
      public final Intent intent;
      public final int flagMask;
      public final int flagValues;
      public static final Parcelable.Creator<IntentSenderRequest> CREATOR = new ParcelCreator(14);


   public IntentSenderRequest(IntentSender intentSender,Intent intent,int flagMask,int flagValues) {
      this.sender = intentSender;
      this.intent = intent;
      this.flagMask = flagMask;
      this.flagValues = flagValues;
   }

   @Override
   public final int describeContents() {
      // 0 means the parcel carries no file descriptors.
      return 0;
   }

   @Override
   public final void writeToParcel(Parcel dest, int flags) {
      // Rejects a null destination before anything is written.
      Preconditions.checkNotNull("dest", dest);
      dest.writeParcelable(this.sender, flags);
      dest.writeParcelable(this.intent, flags);
      dest.writeInt(this.flagMask);
      dest.writeInt(this.flagValues);
   }
}
