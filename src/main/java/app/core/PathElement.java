package app.core;

// NETSKEL
public class PathElement {
}
