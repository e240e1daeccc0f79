package app.core;

// NETSKEL
public class ReleaseState {
}
