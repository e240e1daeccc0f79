package app.core;

// NETSKEL
public class ExchangeConnection {
}
