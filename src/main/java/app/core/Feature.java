package app.core;

// NETSKEL
public class Feature {
}
