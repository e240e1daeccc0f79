package app.core;

// NETSKEL
public class FetchException {
}
