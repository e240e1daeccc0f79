package app.core;

// NETSKEL
public class ModelFactoryEntry {
}
