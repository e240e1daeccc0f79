package app.core;

/**
 * A connected device-id service session and the facade its lookups go through.
 */
public final class Session {
    public final SessionApi apiFacade;

    public Session(SessionApi apiFacade) {
        this.apiFacade = apiFacade;
    }
}
