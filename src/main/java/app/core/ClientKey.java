package app.core;

// NETSKEL
public class ClientKey {
}
