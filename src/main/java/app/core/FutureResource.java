package app.core;

// NETSKEL
public class FutureResource {
}
