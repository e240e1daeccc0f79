package app.core;

// NETSKEL
public class o02 {
}
