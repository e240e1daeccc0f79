package app.core;

// NETSKEL
public class Supervisor {
}
