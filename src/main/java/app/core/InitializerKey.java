package app.core;

// NETSKEL
public class InitializerKey {
}
