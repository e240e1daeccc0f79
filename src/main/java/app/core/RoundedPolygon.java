package app.core;

// NETSKEL
public class RoundedPolygon {
}
