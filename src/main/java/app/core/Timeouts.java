package app.core;

// NETSKEL
public class Timeouts {
}
