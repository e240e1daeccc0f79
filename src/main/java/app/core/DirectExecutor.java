package app.core;

// NETSKEL
public class DirectExecutor {
}
