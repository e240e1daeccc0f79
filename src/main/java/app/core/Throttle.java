package app.core;

// NETSKEL
public class Throttle {
}
