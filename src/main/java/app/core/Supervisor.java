package app.core;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import java.util.concurrent.Executor;

/** Binds clients to Play services' services by action; the binding answers through the given connection. */
public class Supervisor {
    public static final String PACKAGE = "com.google.android.gms";
    public final Context context;

    public Supervisor(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Error code 0 when the bind started, 16 when no such service can be bound. */
    public ConnectionResult bindService(ServiceKey key, ServiceConnection connection, String clientName, Executor executor) {
        boolean bound;
        try {
            bound = context.bindService(new Intent(key.action).setPackage(PACKAGE), connection, Context.BIND_AUTO_CREATE);
        } catch (SecurityException e) {
            bound = false;
        }
        return new ConnectionResult(bound ? 0 : 16, null, null);
    }

    public void unbindService(ServiceKey key, ServiceConnection connection) {
        try {
            context.unbindService(connection);
        } catch (IllegalArgumentException e) {
            // not bound
        }
    }
}
