package app.core;

// NETSKEL
public class TypeEntry {
}
