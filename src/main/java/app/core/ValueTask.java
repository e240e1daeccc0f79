package app.core;

// NETSKEL
public class ValueTask {
}
