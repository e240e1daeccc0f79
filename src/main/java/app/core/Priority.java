package app.core;

// NETSKEL
public class Priority {
}
