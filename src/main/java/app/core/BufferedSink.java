package app.core;

// NETSKEL
public class BufferedSink {
}
