package app.core;

// NETSKEL
public class VertexList {
}
