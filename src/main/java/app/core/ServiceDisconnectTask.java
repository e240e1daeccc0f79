package app.core;

import android.os.IBinder;

import java.util.HashMap;

/** A browser client leaving a media service: its binder is taken out of the service's clients (TaskDispatcher2 kind 24). */
public final class ServiceDisconnectTask {
    public final Clients service;
    public final Connection connection;

    public ServiceDisconnectTask(Clients service, Connection connection) {
        this.service = service;
        this.connection = connection;
    }

    /** The connected clients of a service, by their messenger's binder. */
    public static final class Clients {
        public final HashMap<IBinder, Object> clients = new HashMap<>();
    }

    /** A client's connection; its payload is the client's messenger. */
    public static final class Connection {
        public Object payload;
    }
}
