/*
 * Holds a mutable IBinder and returns it as this side channel's binder.
 */
package app.core;

import android.os.IBinder;

public final class BinderWrapper implements NotificationSideChannel {
  public IBinder binder;

  @Override
  public final IBinder asBinder() {
    return binder;
  }
}
