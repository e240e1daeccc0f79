package app.core;

/** The outcome of a sign-in: its version, the connection result and the response, if any. */
public class ResolveRequest {
    public final int version;
    public final ConnectionResult result;
    public final Object response;

    public ResolveRequest(int version, ConnectionResult result, Object response) {
        this.version = version;
        this.result = result;
        this.response = response;
    }
}
