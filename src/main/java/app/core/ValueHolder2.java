package app.core;

// NETSKEL
public class ValueHolder2 {
}
