package app.core;

// NETSKEL
public class CubicSegment {
}
