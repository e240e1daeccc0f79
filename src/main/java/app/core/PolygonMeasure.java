package app.core;

// NETSKEL
public class PolygonMeasure {
}
