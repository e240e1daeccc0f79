package app.core;

// NETSKEL
public class TypeInfo {
}
