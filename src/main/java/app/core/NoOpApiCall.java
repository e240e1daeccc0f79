package app.core;

// NETSKEL
public class NoOpApiCall {
}
