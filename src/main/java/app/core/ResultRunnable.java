package app.core;

// NETSKEL
public class ResultRunnable {
}
