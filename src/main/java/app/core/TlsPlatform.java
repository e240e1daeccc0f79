package app.core;

// NETSKEL
public class TlsPlatform {
}
