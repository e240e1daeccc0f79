package app.core;

// NETSKEL
public class CallbackRunnable {
}
