package app.core;

// NETSKEL
public class NodeList {
}
