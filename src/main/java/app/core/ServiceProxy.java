/*
 * Exposes a RemoteProxy, built from a binder, a string and an int, as a RemoteService.
 */
package app.core;

import android.os.IBinder;

public final class ServiceProxy extends RemoteProxy implements RemoteService {
    public ServiceProxy(IBinder iBinder, String str, int i) {
        super(iBinder, str, i);
    }
}
