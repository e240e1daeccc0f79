package app.core;

// NETSKEL
public class JsonArray {
}
