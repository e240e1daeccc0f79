package app.core;

// NETSKEL
public interface FetchResult {
}
