package app.core;

// NETSKEL
public class UriResourceDecoder {
}
