package app.core;

// NETSKEL
public class Observable {
}
