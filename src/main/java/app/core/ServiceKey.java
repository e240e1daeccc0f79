package app.core;

// NETSKEL
public class ServiceKey {
}
