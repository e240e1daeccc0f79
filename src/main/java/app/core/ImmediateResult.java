package app.core;

// NETSKEL
public class ImmediateResult {
}
