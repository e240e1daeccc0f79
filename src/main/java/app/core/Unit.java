package app.core;

// NETSKEL
public class Unit {
}
