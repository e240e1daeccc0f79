package app.core;

// NETSKEL
public class StreamResetException {
}
