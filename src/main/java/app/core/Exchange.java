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

    /** The body (or request) is done; a failure drops the connection. Hands the failure back. */
    public final java.io.IOException finish(boolean responseDone, boolean requestDone, java.io.IOException e) {
        if (e != null) {
            connection.disconnect();
        }
        return e;
    }
}
