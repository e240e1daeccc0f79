package app.core;

// NETSKEL
public class StateVerifier {
}
