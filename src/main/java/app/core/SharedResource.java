package app.core;

// NETSKEL
public class SharedResource {
}
