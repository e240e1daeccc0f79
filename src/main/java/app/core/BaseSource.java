package app.core;

// NETSKEL
public class BaseSource {
}
