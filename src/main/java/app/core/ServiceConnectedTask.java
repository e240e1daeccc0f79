package app.core;

// NETSKEL
public class ServiceConnectedTask {
}
