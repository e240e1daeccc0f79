package app.core;

// NETSKEL
public class JsonObject {
}
