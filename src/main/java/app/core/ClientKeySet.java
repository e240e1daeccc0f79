package app.core;

// NETSKEL
public class ClientKeySet {
}
