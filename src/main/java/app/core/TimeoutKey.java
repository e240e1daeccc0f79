package app.core;

// NETSKEL
public class TimeoutKey {
}
