/*
 * Registers a client messenger with a MediaBrowserServiceCompat's binder-keyed map O00o, on
 * whatever thread runs it. Both constructors store the same identity fields and differ only in the
 * mode they set. Mode 0 builds a fresh ClientConnection and registers it only when service.Oo0O()
 * is non-null, otherwise messaging the client back. The other mode first looks in service.O0Oo for
 * a pending entry with the same uid and consumes it. Either way the binder's old entry is dropped
 * before a new one is put, and the connection is linked to the binder's death.
 */
package app.core;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;

import androidx.media.MediaBrowserServiceCompat;

import java.util.Iterator;

public final class ClientConnectionRunnable implements Runnable {
  public final int type;
  public final MultiHandler serviceRef;
  public final MultiHandler clientRef;
  public final int uid;
  public final String packageName;
  public final int pid;

  /**
   * The Bundle argument is not kept; putting the package before the uid is what selects mode 0.
   */
  public ClientConnectionRunnable(MultiHandler multiHandler, MultiHandler handler, String pkg, int u, int p, Bundle bundle) {
    this.type = 0;
    this.serviceRef = multiHandler;
    this.clientRef = handler;
    this.packageName = pkg;
    this.uid = u;
    this.pid = p;
  }

  public ClientConnectionRunnable(MultiHandler multiHandler, MultiHandler handler, int u, String pkg, int p, Bundle bundle) {
    this.type = 1;
    this.serviceRef = multiHandler;
    this.clientRef = handler;
    this.uid = u;
    this.packageName = pkg;
    this.pid = p;
  }

  @Override
  public final void run() {
    switch (this.type) {
      case 0: {
        Messenger msgr = (Messenger) this.clientRef.target;
        android.os.IBinder asBinder = msgr.getBinder();
        ((MediaBrowserServiceCompat) this.serviceRef.target).O00o.remove(asBinder);
        MediaBrowserServiceCompat service = (MediaBrowserServiceCompat) this.serviceRef.target;
        String pkg = this.packageName;
        int u = this.uid;
        int p = this.pid;
        MultiHandler handler = this.clientRef;
        ClientConnection conn = new ClientConnection(service, pkg, u, p, handler);

        // With Oo0O() null, no entry is stored and the client gets a Message with what and arg1
        // both 2 and no data; a failed send is ignored.
        if (service.Oo0O() == null) {
          try {
            Message obtain = Message.obtain();
            obtain.what = 2;
            obtain.arg1 = 2;
            obtain.setData(null);
            msgr.send(obtain);
          } catch (android.os.RemoteException unused) {
          }
        } else {
          try {
            service.O00o.put(asBinder, conn);
            asBinder.linkToDeath(conn, 0);
          } catch (android.os.RemoteException unused2) {
            // linkToDeath throws when the binder is already dead, so the entry just put is removed
            // rather than left with nothing to clean it up.
            service.O00o.remove(asBinder);
          }
        }
        break;
      }
      default: {
        Messenger msgr = (Messenger) this.clientRef.target;
        android.os.IBinder asBinder = msgr.getBinder();
        ((MediaBrowserServiceCompat) this.serviceRef.target).O00o.remove(asBinder);
        MediaBrowserServiceCompat service = (MediaBrowserServiceCompat) this.serviceRef.target;

        ClientConnection existing = null;
        // Only the first pending entry with a matching uid is considered, and it is removed from
        // O0Oo whether or not its identity is reused.
        Iterator<ClientConnection> it = service.O0Oo.iterator();
        while (it.hasNext()) {
          ClientConnection curr = it.next();
          if (curr.uid != this.uid) {
            continue;
          }
          // Reuse the pending entry's identity only when the caller's own is incomplete.
          if (TextUtils.isEmpty(this.packageName) || this.pid <= 0) {
            String pkg = curr.packageName;
            int u = curr.pid;
            int p = curr.uid;
            existing = new ClientConnection(service, pkg, u, p, this.clientRef);
          }
          it.remove();
          break;
        }
        // Reached when no pending entry matched, or when the caller's package and pid were both
        // present.
        if (existing == null) {
          MultiHandler handler = this.clientRef;
          existing = new ClientConnection(service, this.packageName, this.pid, this.uid, handler);
        }

        // Unlike mode 0, the entry stays registered even if linkToDeath fails.
        service.O00o.put(asBinder, existing);
        try {
          asBinder.linkToDeath(existing, 0);
        } catch (android.os.RemoteException unused3) {
        }
        break;
      }
    }
  }
}
