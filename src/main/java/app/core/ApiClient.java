package app.core;

/** A client that a connection manager runs calls on. */
public interface ApiClient {
    boolean requiresAccount();
}
