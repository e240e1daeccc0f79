package app.core;

/** A client whose failed connections may be retried. */
public interface RetryableClient {
}
