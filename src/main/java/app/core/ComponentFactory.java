package app.core;

// NETSKEL
public class ComponentFactory {
}
