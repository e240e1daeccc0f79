package app.core;

// NETSKEL
public class NoOpConnectivityMonitor {
}
