package app.core;

// NETSKEL
public class DiagnosticsReporter {
}
