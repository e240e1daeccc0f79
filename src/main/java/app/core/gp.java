package app.core;

// NETSKEL
public class gp {
}
