package app.core;

// NETSKEL
public class bc2 {
}
