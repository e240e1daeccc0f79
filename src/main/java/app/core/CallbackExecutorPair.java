package app.core;

// NETSKEL
public class CallbackExecutorPair {
}
