package app.core;

// NETSKEL
public class UnsupportedApiCallException {
}
