package app.core;

// NETSKEL
public class ByteBufferHolder {
}
