package app.core;

// NETSKEL
public class ResourceEngine {
}
