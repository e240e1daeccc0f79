package app.core;

// NETSKEL
public class ar0 {
}
