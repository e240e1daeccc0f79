package app.core;

// NETSKEL
public class SpecEntry {
}
