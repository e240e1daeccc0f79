/*
 * Exposes a binder field through asBinder; the field stays null until assigned.
 */
package app.core;

import android.os.IBinder;

public final class BinderHolder implements RemoteServiceBinder {
   public IBinder binder;

   @Override
   public final IBinder asBinder() {
      return this.binder;
   }
}
