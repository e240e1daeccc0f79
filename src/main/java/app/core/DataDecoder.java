package app.core;

// NETSKEL
public interface DataDecoder {
}
