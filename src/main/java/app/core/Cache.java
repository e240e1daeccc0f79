package app.core;

// NETSKEL
public class Cache {
}
