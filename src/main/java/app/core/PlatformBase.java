package app.core;

// NETSKEL
public class PlatformBase {
}
