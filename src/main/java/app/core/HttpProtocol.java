package app.core;

// NETSKEL
public class HttpProtocol {
}
