package app.core;

// NETSKEL
public class ShapeSegment {
}
