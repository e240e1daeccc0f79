package app.core;

import java.net.HttpURLConnection;

/** One request/response exchange on a connection; cancelling it drops the connection. */
public final class Exchange {
    public final HttpURLConnection connection;

    public Exchange(HttpURLConnection connection) {
        this.connection = connection;
    }

    public final void cancel() {
        connection.disconnect();
    }
}
