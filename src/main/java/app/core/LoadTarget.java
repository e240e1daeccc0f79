package app.core;

// NETSKEL
public class LoadTarget {
}
