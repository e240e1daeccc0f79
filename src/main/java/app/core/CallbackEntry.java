package app.core;

// NETSKEL
public class CallbackEntry {
}
