package app.core;

import android.content.Context;

import java.util.ArrayList;

/**
 * The client that sends connection telemetry to Play services. That service can't be had here: submitted
 * records stay in {@link #submitted} and go nowhere.
 */
public class ConnectionClient {
    public static final Object callback = new Object();

    public final Context context;
    public final ClientOptions options;
    public final ClientFactory factory;
    public final ArrayList submitted = new ArrayList();

    public ConnectionClient(Context context, Object callback, ClientOptions options, ClientFactory factory) {
        this.context = context;
        this.options = options;
        this.factory = factory;
    }

    public synchronized void submit(Object record) {
        submitted.add(record);
    }
}
