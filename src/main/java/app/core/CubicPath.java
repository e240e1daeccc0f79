package app.core;

// NETSKEL
public class CubicPath {
}
