package app.core;

// NETSKEL
public class WrappedDecoder {
}
