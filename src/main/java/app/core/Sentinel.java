package app.core;

// NETSKEL
public class Sentinel {
}
