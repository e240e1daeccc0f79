package app.core;

// NETSKEL
public class Offset {
}
