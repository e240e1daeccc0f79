package app.core;

// NETSKEL
public class ObjectWrapper {
}
