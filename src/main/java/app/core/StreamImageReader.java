package app.core;

// NETSKEL
public class StreamImageReader {
}
