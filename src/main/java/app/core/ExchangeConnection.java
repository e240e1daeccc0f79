package app.core;

/** The connection an exchange runs on. */
public interface ExchangeConnection {
}
