package app.core;

// NETSKEL
public class ScopeSet {
}
