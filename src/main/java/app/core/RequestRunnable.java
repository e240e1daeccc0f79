package app.core;

// NETSKEL
public class RequestRunnable {
}
