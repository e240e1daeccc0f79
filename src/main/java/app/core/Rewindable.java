package app.core;

// NETSKEL
public interface Rewindable {
}
