package app.core;

// NETSKEL
public class ValuePair {
}
