/*
 * Parcelable result receiver. When written to a Parcel, it creates a RemoteCallbackStub for itself
 * on first use and writes that binder, so the receiving side can call back through remote.
 * sendResult forwards through remote and discards RemoteException.
 */
package app.core;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public class ResultSender implements Parcelable {
   public static final Creator<ResultSender> CREATOR = new ParcelableCreator(0);
   public IRemoteCallback remote;

   @Override
   public int describeContents() {
      return 0;
   }

   public void onReceiveResult(int resultCode, Bundle resultData) {
   }

   public final void sendResult(int resultCode, Bundle data) {
      IRemoteCallback r = this.remote;
      // Nothing is sent until the object has been parceled or given a remote.
      if (r != null) {
         try {
            r.send(resultCode, data);
         } catch (RemoteException e) {
         }
      }
   }

   @Override
   public void writeToParcel(Parcel parcel, int flags) {
      // The lock ensures concurrent writes create a single stub, so every parcel carries the same
      // binder.
      synchronized(this) {
         if (this.remote == null) {
            this.remote = new RemoteCallbackStub(this);
         }

         parcel.writeStrongBinder(this.remote.asBinder());
      }

   }
}
