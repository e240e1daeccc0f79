package app.core;

// NETSKEL
public class Resource<T> {
}
