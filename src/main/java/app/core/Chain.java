package app.core;

// NETSKEL
public class Chain {
}
