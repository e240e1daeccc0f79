package app.core;

// NETSKEL
public class DecodedResource {
}
