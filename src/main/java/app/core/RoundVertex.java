package app.core;

// NETSKEL
public class RoundVertex {
}
