package app.core;

// NETSKEL
public class SearchErrorRunnable {
}
