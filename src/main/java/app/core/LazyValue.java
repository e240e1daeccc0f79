package app.core;

// NETSKEL
public class LazyValue {
}
